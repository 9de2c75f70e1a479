/*
 * Lists money records as item_money_spend rows, marking each one as outgoing or incoming. bindItem
 * classifies a record by searching for its type id in expenseTypeIds, then copies the amount,
 * time, discount and remark straight from the InfoMoney into the row. Holders bind their views
 * once when they are created, so bindItem only sets text.
 */
package com.telsavia.easybuycn.mvp.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.bean.InfoMoney;

public class MoneySpendAdapter extends SimpleRecAdapter<InfoMoney, MoneySpendAdapter.ViewHolder> {

    //支出类型
    private String[] expenseTypeIds = {"106", "201", "204", "301" ,
            "306", "501", "502", "503","504", "505", "506", "508","509", "602"};
    //收入类型
    private String[] incomeTypeIds = {"101", "102", "103" , "104" , "105" , "107" , "108" , "109" , "202" , "203" , "302" , "303" , "304",
  "305" , "307" , "308" , "403" , "404" , "405" , "406", "407", "408", "507", "601"};

    @Override
    public ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public MoneySpendAdapter(Context context) {
        super(context);
    }


    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_money_spend;
    }

    public void bindItem(final ViewHolder holder,int position) {
        final InfoMoney money = data.get(position);
        if (!Kits.Empty.check(money)) {
            // Linear search over the 14 expense ids. The ids compare as whole strings, so "0106"
            // would not match "106".
            boolean isExpense = false;
            for (int i = 0; i < expenseTypeIds.length; i++) {
                if(money.getType_id().equals(expenseTypeIds[i])){
                    isExpense = true;
                    break;
                }
            }
            // Any type id not found above counts as income: "106" gives 支出 and "-", while "101"
            // gives 收入 and "+".
            if(isExpense){
                holder.tvMoneyType.setText("支出");
                holder.tvMoneyAdd.setText("-");
            }else {
                holder.tvMoneyType.setText("收入");
                holder.tvMoneyAdd.setText("+");
            }

            // Values are shown as the record holds them, with no formatting. The sign comes from
            // tvMoneyAdd, not from the number.
            holder.tvMoneyNum.setText(money.getMoney());
            holder.tvMoneyTime.setText(money.getCreate_time());
            holder.tvMoneyLeft.setText(money.getDiscount());
            holder.tvMoneyRemark.setText(money.getRemark());
        }
    }

    /**
     * Static nested holder. The fields are package-visible for the binding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money_type)
        TextView tvMoneyType;
        @BindView(R.id.tv_money_add)
        TextView tvMoneyAdd;
        @BindView(R.id.tv_money_put_type)
        TextView tvMoneyPutType;
        @BindView(R.id.tv_money_num)
        TextView tvMoneyNum;
        @BindView(R.id.tv_money_left)
        TextView tvMoneyLeft;
        @BindView(R.id.tv_money_time)
        TextView tvMoneyTime;
        @BindView(R.id.tv_money_remark)
        TextView tvMoneyRemark;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
