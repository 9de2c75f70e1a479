/*
 * Lists coupons as item_coupons rows and lets the user claim or delete them through a
 * CouponsPresent. bindItem turns the coupon's string codes into labels: xf_type picks the freight
 * label, yh_type chooses between an amount with a currency sign and a discount suffix, and isget
 * styles the claim button. A claim goes straight to the presenter on a button tap. A delete needs
 * a long press and a confirmed dialog. Both send the login name and password of the User given to
 * the constructor.
 */
package com.telsavia.easybuycn.mvp.mine.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.bean.Coupons;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.mine.present.CouponsPresent;
import com.telsavia.easybuycn.mvp.mine.view.AlertDialogV1;
import com.telsavia.easybuycn.weight.CardCouponsView;

public class CouponsAdapter extends SimpleRecAdapter<Coupons, CouponsAdapter.ViewHolder> {
    private CouponsPresent presenter;
    /**
     * Supplied by the caller, not read from a shared model.
     */
    private User user;

    @Override
    public ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * context goes only to the base adapter. The delete dialog later uses the inherited context
     * field.
     */
    public CouponsAdapter(Context context,CouponsPresent presenter,User user) {
        super(context);
        this.presenter = presenter;
        this.user = user;
    }

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupons;
    }

    public void bindItem(final ViewHolder holder,final int position) {
        final Coupons coupon = data.get(position);
        String xf_type = coupon.getXf_type();
        String yh_type = coupon.getYh_type();
        String isget = coupon.getIsget();
        // Only "1" and "3" have their own labels. Any other xf_type, for example "2", falls
        // through to the sea freight label.
        if(xf_type.equals("1")){
            holder.tvType.setText("国内运费");
        }else if(xf_type.equals("3")){
            holder.tvType.setText("国际运费");
        }else{
            holder.tvType.setText("海运运费");
        }
        // When yh_type is "1", the value is shown as an amount, so a yhje of 10 gives ￥10. Any
        // other yh_type treats it as a discount, so 8 gives 8折.
        if(yh_type.equals("1")){
            holder.tvyType.setText("(金额券)");
            holder.tvSymbol.setText("￥"+coupon.getYhje());
        }else {
            holder.tvyType.setText("(折扣券)");
            holder.tvSymbol.setText(coupon.getYhje()+"折");
        }
        // A claimed coupon may keep a listener from an earlier binding of this holder, but
        // setClickable(false) stops taps from reaching it.
        if(isget.equals("1")){
            holder.btnGet.setBackgroundColor(getColor(R.color.orangeff8));
            holder.btnGet.setText("已经领取");
            holder.btnGet.setClickable(false);
        }else {
            holder.btnGet.setBackgroundColor(getColor(R.color.C2));
            holder.btnGet.setText("点击领取");
            holder.btnGet.setClickable(true);
            holder.btnGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.claimCoupons(user.getLogin_name(),user.getPassword());
                }
            });
        }
        // Built from the minimum spend, so a min_spend of 100 gives 全站通用（个别商品除外）满100使用.
        holder.tvDescription.setText("全站通用（个别商品除外）满"+coupon.getMin_spend()+"使用");
        holder.tvDaytime.setText("有效期至："+coupon.getValidate());
        // Deletion is triggered by a long press on the whole row rather than a button. The
        // listener captures this coupon, so the confirmed id is the one bound here.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialogV1(context)
                        .setMessage("确定要删除该优惠券吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        int id = coupon.getId();
                                        presenter.deleteCoupon(user.getLogin_name(),user.getPassword(),id);

                                    }
                                })
                        .setNegativeButton("取消",
                                (dialog, which) -> {
                                })
                        .show()
                        .setPositiveButtonColor()
                        .setNegativeButtonColor();
                // Returning false reports the long press as not handled.
                return false;
            }
        });
    }

    /**
     * Inner, not static. The fields are package-visible for the binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_symbol)
        TextView tvSymbol;
        @BindView(R.id.tv_daytime)
        TextView tvDaytime;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_ytype)
        TextView tvyType;
        @BindView(R.id.btn_get)
        Button btnGet;
        @BindView(R.id.ll_type)
        RelativeLayout llType;
        @BindView(R.id.card)
        CardCouponsView card;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
