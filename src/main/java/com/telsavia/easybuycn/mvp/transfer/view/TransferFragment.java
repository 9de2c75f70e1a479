/*
 * Lets the user estimate a shipping fee for a parcel and send the query to the server. initData
 * wires a radio group that switches between express mode (1) and shipping mode (2). It also adds
 * text watchers that recompute the volume weight from length, width and height, and the chargeable
 * value from weight and square, as the user types. Destinations are fetched once from the zone
 * endpoint into popup items, and picking one sets the zone id that both the calculations and the
 * request use. The query button packs the weight, zone, volume weight, mode and, in mode 2, the
 * square value into a ShippingFeeBean, posts it and shows the reply in a toast.
 */
package com.telsavia.easybuycn.mvp.transfer.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;

import com.google.gson.reflect.TypeToken;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.Country;
import com.telsavia.easybuycn.mvp.baseModel.bean.ShippingFeeBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.utils.StringUtils;
import com.telsavia.easybuycn.utils.ToastUtil;
import com.telsavia.easybuycn.weight.popwindow.PopUpPopupWindow;
import com.telsavia.easybuycn.weight.popwindow.PopupWindowItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps form state between callbacks: the watchers fill the cached texts and computed values, and
 * queryShippingFee reads some of them when the button is pressed.
 */
public class TransferFragment extends XFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_logistics_type)
    TextView tvLogisticsType;
    @BindView(R.id.rbt_express)
    RadioButton rbtExpress;
    @BindView(R.id.rbt_shipping)
    RadioButton rbtShipping;
    @BindView(R.id.rg_choose)
    RadioGroup rgChoose;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.edt_destination)
    TextView edtDestination;
    @BindView(R.id.tv_goods_type)
    TextView tvGoodsType;
    @BindView(R.id.edt_goods_type)
    TextView edtGoodsType;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.edt_weight)
    EditText edtWeight;
    @BindView(R.id.ll_base_info)
    LinearLayout llBaseInfo;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.edt_length)
    EditText edtLength;
    @BindView(R.id.tv_width)
    TextView tvWidth;
    @BindView(R.id.edt_width)
    EditText edtWidth;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.edt_height)
    EditText edtHeight;
    @BindView(R.id.tv_volume_weight)
    TextView tvVolumeWeight;
    @BindView(R.id.ll_express)
    LinearLayout llExpress;
    @BindView(R.id.tv_square)
    TextView tvSquare;
    @BindView(R.id.edt_square)
    EditText edtSquare;
    @BindView(R.id.ll_shipping)
    LinearLayout llShipping;
    @BindView(R.id.btn_query)
    Button btnQuery;
    @BindView(R.id.tv_real_suare)
    TextView tvRealSuare;

    /**
     * Current mode, 1 for express and 2 for shipping; initData sets it from the checked radio
     * button, the group listener updates it, and it is sent as shipping_type.
     */
    private int shippingType = 1;
    /**
     * Latest text of the length, width and height fields; each watcher updates only its own field,
     * so the other two stay null until the user has typed in them.
     */
    private String lengthText;
    private String widthText;
    private String heightText;
    /**
     * Last value computed by calcVolumeWeight; queryShippingFee sends it as v_weight only when the
     * volume-weight label has text.
     */
    private float volumeWeight;
    /**
     * The square field's value at a shipping-mode query; queryShippingFee sends it as volume.
     */
    private float volume;
    /**
     * Goods type id sent as type_sid; it stays "1", since nothing in this class reassigns it.
     */
    private String typeSid = "1";

    /**
     * Created on first use by showDestinationPopup and reused after that.
     */
    private PopUpPopupWindow popupWindow;
    /**
     * Destinations built by loadDestinations; null until the zone request succeeds.
     */
    private List<PopupWindowItem> destinationItems;
    /**
     * The chargeable volume: recalculated from the weight and square fields whenever either
     * changes.
     */
    private float realSquare;
    /**
     * Zone id taken from the picked popup item's count; it chooses the divisor in
     * calcChargeableWeight and is sent as zone_id.
     */
    private int destinationZoneId;
    /**
     * Text of the picked destination in the form Chinese caption(English caption), matching what
     * the destination field shows.
     */
    private String destinationLabel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Wires every form listener, then starts the destination load; it needs the bound views to be
     * set already.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the starting mode from the layout's checked state; panel visibility stays as the
        // layout defines it until the user switches mode.
        if (rbtExpress.isChecked()) {
            shippingType = 1;
        } else {
            shippingType = 2;
        }
        // Switching mode shows the matching input panel, llExpress for express and llShipping for
        // shipping, and hides the other.
        rgChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (id == R.id.rbt_express) {
                    shippingType = 1;
                    llExpress.setVisibility(View.VISIBLE);
                    llShipping.setVisibility(View.GONE);
                } else {
                    shippingType = 2;
                    llExpress.setVisibility(View.GONE);
                    llShipping.setVisibility(View.VISIBLE);
                }
            }
        });


        // This watcher and the width and height watchers below follow one pattern: cache the
        // field's text, and recompute the volume weight only when all three texts are non-empty,
        // so clearing a field leaves the last result on screen.
        edtLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                lengthText = s.toString();
                if (hasAllDimensions(lengthText, widthText, heightText)) {
                    tvVolumeWeight.setText(String.valueOf(calcVolumeWeight(lengthText, widthText, heightText)));
                }
            }
        });

        edtWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                widthText = s.toString();
                if (hasAllDimensions(lengthText, widthText, heightText)) {
                    tvVolumeWeight.setText(String.valueOf(calcVolumeWeight(lengthText, widthText, heightText)));
                }

            }
        });

        edtHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                heightText = s.toString();
                if (hasAllDimensions(lengthText, widthText, heightText)) {
                    tvVolumeWeight.setText(String.valueOf(calcVolumeWeight(lengthText, widthText, heightText)));
                }
            }
        });

        // Recomputes the chargeable value when the square field changes, using the weight field's
        // current text, or 0 when that field is empty.
        edtSquare.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                String square = s.toString();
                // The string form of an int is never empty, so the zone test always passes; only
                // an empty square skips the update.
                if (!TextUtils.isEmpty(destinationZoneId + "") && !TextUtils.isEmpty(square)) {
                    float parseSquare = Float.parseFloat(square);
                    String weight = edtWeight.getText().toString();
                    realSquare = calcRealSquare(destinationZoneId, TextUtils.isEmpty(weight) ? 0 : Float.parseFloat(weight), parseSquare);

                    tvRealSuare.setText(realSquare + "");
                }
            }
        });

        // Mirrors the square watcher: recomputes the chargeable value from this weight and the
        // square field's text, or 0 when that text is empty.
        edtWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String weight = s.toString();
                if (!TextUtils.isEmpty(destinationZoneId + "") && !TextUtils.isEmpty(weight)) {
                    float parsedWeight = Float.parseFloat(weight);
                    String square = edtSquare.getText().toString();
                    realSquare = calcRealSquare(destinationZoneId, parsedWeight, TextUtils.isEmpty(square) ? 0 : Float.parseFloat(square));
                    tvRealSuare.setText(realSquare + "");
                }

            }
        });
        // Runs after the listeners are in place; the popup has no items until this request
        // returns.
        loadDestinations();
    }

    /**
     * 加载目的地列表
     */
    private void loadDestinations() {
        // The TypeToken captures List<Country> so that UniversalModel can parse the response data
        // as that generic type.
        Type type = new TypeToken<List<Country>>() {
        }.getType();
        UniversalModel<List<Country>> zoneModel = new UniversalModel<>(type);
        // Posts an empty Object as the body to the zone endpoint; the listener runs when the
        // request finishes.
        zoneModel.postData(ApiUrl.Post.loadZoneUrl, new Object(), new OnResponseListener<List<Country>>() {
            @Override
            public void onFinish(UniversalResponseBean<List<Country>> bean, Exception e) {
                // A missing response, a non-zero status or null data leaves destinationItems
                // unchanged, so it keeps the previous list or stays null.
                if (bean == null || bean.getStatus() != 0 || bean.getData() == null) {
                    return;
                }
                List<PopupWindowItem> items = new ArrayList<>();
                // Each Country becomes one popup item: caption_cn goes to subtitle, caption_en to
                // the iconUrl slot and the id to count, which the click handler later reads back
                // as the zone id.
                for (Country country : bean.getData()) {
                    PopupWindowItem item = new PopupWindowItem();
                    item.setSubtitle(country.getCaption_cn());
                    item.setIconUrl(country.getCaption_en());
                    // The id arrives as a string and is parsed to an int here.
                    item.setCount(Integer.parseInt(country.getId()));
                    items.add(item);
                }
                // Assigned only after the whole list has been built.
                destinationItems = items;
            }
        });
    }

    /**
     * Toggles the destination popup: the first call creates it, every call refreshes its data, and
     * a call while it is showing dismisses it instead of showing it again.
     */
    private void showDestinationPopup(List<PopupWindowItem> items) {
        if (popupWindow == null) {
            popupWindow = new PopUpPopupWindow(getActivity());
        }
        popupWindow.setAdapterData(items);
        if (!popupWindow.isShowing()) {
            // The click listener is set again before each show; picking an item dismisses the
            // popup and copies the choice into the form.
            popupWindow.setOnListViewItemClickListener(new PopUpPopupWindow.OnListViewItemClickListener() {
                @Override
                public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                    // Reads the item back from the popup's adapter by position, so it comes from
                    // the list last passed to setAdapterData.
                    PopupWindowItem item = popupWindow.getAdapter().getItemAt(position);
                    edtDestination.setText(item.getSubtitle() + "(" + item.getIconUrl() + ")");
                    // The new zone id affects later calculations and the query, but tvRealSuare is
                    // not recomputed until weight or square next changes.
                    destinationZoneId = item.getCount();
                    destinationLabel = item.getSubtitle() + "(" + item.getIconUrl() + ")";
                }
            });
            popupWindow.show();
        } else {
            popupWindow.dismiss();
        }
    }


    /**
     * One handler for the three clickable views, dispatched by view id.
     */
    @OnClick({R.id.tv_goods_type, R.id.edt_destination, R.id.btn_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_goods_type:
                // Opens GoodsTypeActivity with request code 0, which onActivityResult matches.
                Router.newIntent(getActivity()).requestCode(0).to(GoodsTypeActivity.class).launch();
                break;
            case R.id.edt_destination:
                showDestinationPopup(destinationItems);
                break;
            case R.id.btn_query:
                // Express mode sends the weight alone here; queryShippingFee adds the volume
                // weight when the label has text.
                if (shippingType == 1) {
                    String weight = edtWeight.getText().toString().trim();
                    queryShippingFee(weight);
                } else {
                    // 海运：按重量查询，体积随请求发送
                    String square = edtSquare.getText().toString().trim();
                    // volume must be set before queryShippingFee is called, because that method
                    // reads this field for mode 2; an empty square sends 0.
                    volume = TextUtils.isEmpty(square) ? 0 : Float.parseFloat(square);
                    queryShippingFee(edtWeight.getText().toString().trim());
                }

                break;

        }
    }

    /**
     * Handles the return from GoodsTypeActivity; only request code 0 with result code 1 is acted
     * on, and in that case the goods type label is cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    String type = data.getStringExtra("type");
                    tvGoodsType.setText("");
                }
                break;

        }

    }


    /**
     * 组装运费查询参数
     */
    private void queryShippingFee(String weight) {
        // An empty weight shows a toast and sends no request.
        if (TextUtils.isEmpty(weight)) {
            ToastUtil.showShortToast("请输入重量");
            return;
        }
        // Builds the request from the current form state: the weight comes from the argument, and
        // the zone, volume weight, volume, mode and type come from fields.
        ShippingFeeBean requestBean = new ShippingFeeBean();
        // The chosen destination's zone; 0 until one is picked.
        requestBean.setZone_id(destinationZoneId);
        requestBean.setWeight(Float.parseFloat(weight));
        String volumeWeightText = tvVolumeWeight.getText().toString();
        // The label's text, not the field, decides whether v_weight is sent; the label gets text
        // only once all three dimensions have been entered.
        if (!TextUtils.isEmpty(volumeWeightText)) {
            requestBean.setV_weight(volumeWeight);
        }
        // Volume goes only into shipping-mode requests.
        if (shippingType == 2) {
            requestBean.setVolume(volume);
        }
        requestBean.setShipping_type(shippingType);
        requestBean.setType_sid(typeSid);
        // The reply is not parsed; success and failure both end in a toast of
        // UniversalModel.messageOf(bean, e).
        new UniversalModel<Object>().postData(ApiUrl.Post.shippingFeeUrl, requestBean, new OnResponseListener<Object>() {
            @Override
            public void onFinish(UniversalResponseBean<Object> bean, Exception e) {
                ToastUtil.showShortToast(UniversalModel.messageOf(bean, e));
            }
        });
    }


    /**
     * 是否拥有所有的尺寸
     */
    private boolean hasAllDimensions(String lengthText, String widthText, String heightText) {
        // True only when all three texts are non-empty; TextUtils.isEmpty treats null as empty, so
        // dimensions not yet typed count as missing.
        if (!TextUtils.isEmpty(lengthText) && !TextUtils.isEmpty(widthText) && !TextUtils.isEmpty(heightText)) {
            return true;
        }
        return false;
    }

    /**
     * 计算体积重量
     */
    private float calcVolumeWeight(String lengthText, String widthText, String heightText) {

        // The dimensions are parsed as whole numbers.
        int length = Integer.parseInt(lengthText);
        int width = Integer.parseInt(widthText);
        int height = Integer.parseInt(heightText);

        // Divides the product by 5 and rounds up: 10×10×10 = 1000 divides evenly to 200, while
        // 3×3×3 = 27 gives 27 / 5 = 5, plus 1 = 6.
        if ((length * width * height) % 5 == 0) {
            volumeWeight = (float) ((length * width * height) / 5);
        } else {
            volumeWeight = (float) ((length * width * height) / 5 + 1);
        }
        // The result is also stored in volumeWeight, which queryShippingFee sends; this method is
        // the only place that field is set.
        return volumeWeight;
    }

    /**
     * 计算快递模式实际重量
     *
     * @param zoneId 送货到国家
     * @param weight 重量
     * @param square 面积
     */
    private float calcRealSquare(int zoneId, float weight, float square) {

        // The result stays 0 if no branch below is taken.
        float result = 0;

        // Each test below checks a number's string form, which is never empty, so the outer test
        // and the third branch always hold and the result is always calcChargeableWeight(zoneId,
        // weight, square).
        if (!TextUtils.isEmpty(zoneId + "")) {
            if (TextUtils.isEmpty(weight + "") && !TextUtils.isEmpty(square + "")) {
                float actualWeight = Float.parseFloat(StringUtils.formatFloat(String.valueOf(square * 1)));
                result = (float) (Math.ceil(actualWeight * 10) / 10.00);
            } else if (!TextUtils.isEmpty(weight + "") && TextUtils.isEmpty(square + "")) {
                result = calcChargeableWeight(zoneId, weight, 0);
            } else if (!TextUtils.isEmpty(weight + "") && !TextUtils.isEmpty(square + "")) {
                result = calcChargeableWeight(zoneId, weight, square);
            }
        }

        return result;
    }

    /**
     * 根据重量计算出计费重量
     *
     * @param zoneId 送货到国家
     * @param weight 重量
     * @param square 面积
     */
    private float calcChargeableWeight(int zoneId, float weight, float square) {
        // rate multiplies the chargeable value just before rounding; at 1 it leaves the value
        // unchanged.
        int rate = 1;
        int divisor = 500;
        // Zone 117 divides the weight by 167 instead of 500.
        if (zoneId == 117) {
            divisor = 167;
        }

        // The weight is divided before it is compared with square, and the quotient goes through
        // StringUtils.formatFloat first; for example, a weight of 1000 outside zone 117 gives 1000
        // / 500 = 2.0 before formatting.
        float actualWeight = Float.parseFloat(StringUtils.formatFloat(String.valueOf(weight / divisor)));
        float chargeableWeight = 0F;
        // For positive weight, the divided weight is charged only when it exceeds square;
        // otherwise square is charged. Zero or negative weight charges the divided value.
        if (weight > 0) {
            // Continuing the example: with square 1.5 the 2.0 is charged, and with square 3.0 the
            // 3.0 is charged.
            if (actualWeight > square) {
                chargeableWeight = actualWeight;
            } else {
                chargeableWeight = square;
            }
        } else {
            chargeableWeight = actualWeight;
        }

        // Rounds up to one decimal by taking Math.ceil of ten times the value and dividing by 10:
        // 1.23 becomes ceil(12.3) / 10 = 1.3, while 2.0 stays 2.0.
        return (float) (Math.ceil(Float.parseFloat(StringUtils.formatFloat(String.valueOf(chargeableWeight * rate))) * 10) / 10.00);
    }

}
