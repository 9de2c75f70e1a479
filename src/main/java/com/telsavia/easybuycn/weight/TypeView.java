/*
 * Builds a product option picker: a vertical panel with the option name in pink at the top, then
 * rows of clickable chips, one per option value. The constructor sorts the values by text length
 * and packs them into horizontal rows. Each row's capacity depends on the value length, as
 * getColumnsFor reports. Clicking a chip highlights it and greys every other chip. It then writes
 * the chosen text, its image from imageMap and its price JSON into the shared TypeBean and hands
 * that bean to the listener. The listener must be set before the first click, since it is called
 * without a null check.
 */
package com.telsavia.easybuycn.weight;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.bean.ProductItem;
import com.telsavia.easybuycn.mvp.baseModel.bean.TypeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class TypeView extends LinearLayout {
    private TypeBean typeBean;
    private List<TextView> itemViews;
    private SelectedChangeInterface selectedChangeInterface;
    /**
     * Maps each chip's sku id to its image. It is filled while the chips are built and read on
     * click; a repeated sku id keeps the last image put.
     */
    private HashMap<String,String> imageMap=new HashMap<>();
    /**
     * Maps sku id to price JSON. It may be null, in which case a click leaves the bean's price
     * JSON as it was.
     */
    private  HashMap<String,String> priceJsonMap;

    public interface SelectedChangeInterface {
        // 当选择发生变化时调用该方法
        void onTypeSelected(TypeBean typeBean);
    }



    public void setSelectedChangeInterface(SelectedChangeInterface selectedChangeInterface) {
        this.selectedChangeInterface = selectedChangeInterface;
    }

    /**
     * Orders options by value length, shortest first, so chips with the same row capacity end up
     * next to each other.
     */
    class SortByVal implements Comparator{

        @Override
        public int compare(Object opt1, Object opt2) {
            ProductItem.MyType myType1 = (ProductItem.MyType)opt1;
            ProductItem.MyType myType2 = (ProductItem.MyType)opt2;
            return myType1.getVal().length() > myType2.getVal().length() ? 1 : (myType1.getVal().length() == myType2.getVal().length() ? 0 : -1);
        }
    }


    public TypeView(TypeBean typeBean, HashMap<String,String> priceJsonMap, Context context) {
        super(context);
        this.priceJsonMap=priceJsonMap;
        this.typeBean = typeBean;
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(getResources().getColor(R.color.white));
        this.setOrientation(VERTICAL);

        TextView textView = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(15, 20, 0, 0);
        textView.setLayoutParams(params);
        textView.setTextColor(getResources().getColor(R.color.pink_ffd));
        textView.setTextSize(14);
        textView.setText(typeBean.getKey());
        addView(textView);

        ArrayList<ProductItem.MyType> typeList = typeBean.getTypeList();
        itemViews = new ArrayList<>();
        LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemParams.setMargins(25, 15, 0, 0);

        LinearLayout linearLayout = new LinearLayout(context);
        LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(30, 5, 30, 5);
        linearLayout.setLayoutParams(linearParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Sorting groups the values by length class. Collections.sort is stable, so values of
        // equal length keep their given order. It sorts the very list that typeBean returned.
        Collections.sort(typeList, new SortByVal());
        // num is the 1-based position the next chip takes in the current row. columns is the
        // capacity of the previous chip's row, and 0 before the first chip.
        int num=1;
        int columns=0;
        for (int i = 0; i < typeList.size(); i++) {
            ProductItem.MyType type = typeList.get(i);
            int currentColumns=getColumnsFor(type);
            // A change of width class closes the current row early, so a row never mixes
            // capacities. Example with lengths 2,2,4,4,4,4,12: the rows hold [2,2], [4,4,4], [4],
            // [12], and the third chip starts a new row here because 5 differs from 3.
            if (columns != 0 && columns!=currentColumns) {
                this.addView(linearLayout);
                linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(linearParams);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                num=1;
            }

            TextView itemView = new TextView(context);
            itemView.setLayoutParams(itemParams);
            itemView.setTextColor(getResources().getColor(R.color.gray_ccc));
            itemView.setBackgroundResource(R.drawable.typeview_bg_n);
            itemView.setTextSize(12);
            itemView.setText(type.getVal());
            itemView.setTag(type.getSku_id());
            imageMap.put(type.getSku_id(),type.getImg());
            itemView.setOnClickListener(itemClickListener);
            itemViews.add(itemView);
            linearLayout.addView(itemView);

            // Once the row holds its capacity, it is added and a fresh row begun. num is set to 0
            // so the num++ below makes it 1.
            if (type.getVal().length() < 3) {
                if (num == 5) {
                    this.addView(linearLayout);
                    linearLayout = new LinearLayout(context);
                    linearLayout.setLayoutParams(linearParams);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    num = 0;
                }
            } else if (type.getVal().length() < 5) {
                if (num == 3) {
                    this.addView(linearLayout);
                    linearLayout = new LinearLayout(context);
                    linearLayout.setLayoutParams(linearParams);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    num = 0;
                }
            } else if (type.getVal().length() < 10) {
                if (num == 2) {
                    this.addView(linearLayout);
                    linearLayout = new LinearLayout(context);
                    linearLayout.setLayoutParams(linearParams);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    num = 0;
                }
            } else {
                if (num == 1) {
                    this.addView(linearLayout);
                    linearLayout = new LinearLayout(context);
                    linearLayout.setLayoutParams(linearParams);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    num = 0;
                }
            }
            num++;

            columns=getColumnsFor(type);
            // After the last item, the pending row is added if it holds any chip. For example, 7
            // two-column items leave 1 pending, and it is added. An empty list adds no rows.
            if (i + 1 == typeList.size() && linearLayout.getChildCount() > 0) {
                this.addView(linearLayout);
            }
        }
    }

    // 根据文字长度决定每行显示的个数
    public int getColumnsFor(ProductItem.MyType type) {
        // Thresholds by character count: 0 to 2 gives 5, 3 to 4 gives 3, 5 to 9 gives 2, and 10 or
        // more gives 1. The constructor's row-closing branches repeat these bounds, so both must
        // change together.
        if (type.getVal().length() < 3) {
            return 5;
        } else if (type.getVal().length() < 5) {
            return 3;
        } else if (type.getVal().length() < 10) {
            return 2;
        } else {
            return 1;
        }
    }


    /**
     * Shared by every chip, so v is one of the TextViews in itemViews and its tag is that chip's
     * sku id.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView currentView = (TextView) v;
            currentView.setTextColor(getResources().getColor(R.color.white));
            currentView.setBackgroundResource(R.drawable.shape_pink_4);
            typeBean.setSelected(true);
            typeBean.setSelectContent(currentView.getText().toString());
            // Image and price are looked up by the clicked chip's sku id tag; an id absent from a
            // map gives null.
            typeBean.setImg(imageMap.get(v.getTag()));
            if(priceJsonMap!=null){
                typeBean.setPriceJson(priceJsonMap.get(v.getTag()));

            }
            selectedChangeInterface.onTypeSelected(typeBean);

            // Resets each chip whose tag differs (by !=) from the clicked one's to grey text on
            // the normal background, leaving the clicked chip highlighted.
            for (TextView view : itemViews) {
                if (view.getTag() != v.getTag()) {
                    view.setTextColor(getResources().getColor(R.color.gray7f7));
                    view.setBackgroundResource(R.drawable.typeview_bg_n);
                }
            }
        }
    };

}
