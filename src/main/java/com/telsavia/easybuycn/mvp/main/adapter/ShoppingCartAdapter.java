/*
 * Flattens seller groups into one row list of String headers and CartBean lines, and stores the
 * selection inverted, as the set of unchecked lines. setData rebuilds the rows and drops unchecked
 * entries that are no longer shown. Every checkbox click updates that set and then calls
 * notifyCheckedChanged, which sums the checked lines, sends the totals to the callbacks and
 * redraws. Checkbox states are worked out from uncheckedBeans each time a row binds, so a row
 * never holds its own check state.
 */
package com.telsavia.easybuycn.mvp.main.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.SimpleCallback;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.bean.CartBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Cart lines grouped by seller: a header row per seller, then that seller's lines. Every line
 * starts checked (the screen shows the totals of all lines on load); after each check change the
 * totals of the checked lines go to the callbacks.
 */
public class ShoppingCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types; getItemViewType returns TYPE_GOODS for a CartBean row and TYPE_SHOP for any
     * other row.
     */
    private static final int TYPE_SHOP = 0;
    private static final int TYPE_GOODS = 1;

    /** [0]: every line is checked */
    public boolean[] isCheckedAll = new boolean[1];

    private final LayoutInflater inflater;
    /** seller names (String) and lines (CartBean) in display order */
    private final List<Object> rows = new ArrayList<>();
    /**
     * The lines of each seller as given to setData; header checkboxes read and toggle whole groups
     * through this map, not through rows.
     */
    private ArrayMap<String, List<CartBean>> groups = new ArrayMap<>();
    /**
     * A line counts as checked unless it is in this set, so a newly shown line starts checked with
     * no extra step. Membership follows CartBean's equals and hashCode, as in any HashSet.
     */
    private final Set<CartBean> uncheckedBeans = new HashSet<>();

    /**
     * Each callback is optional; notifyCheckedChanged skips any that is null.
     */
    private SimpleCallback<Boolean> buyCheckedCallback;
    private SimpleCallback<Double> shippingFeeCallback;
    private SimpleCallback<Double> totalPriceCallback;
    private OnDeleteViewItemClickListener onDeleteViewItemClickListener;

    public ShoppingCartAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setBuyCheckedCallback(SimpleCallback<Boolean> buyCheckedCallback) {
        this.buyCheckedCallback = buyCheckedCallback;
    }

    public void setShippingFeeCallback(SimpleCallback<Double> shippingFeeCallback) {
        this.shippingFeeCallback = shippingFeeCallback;
    }

    public void setTotalPriceCallback(SimpleCallback<Double> totalPriceCallback) {
        this.totalPriceCallback = totalPriceCallback;
    }

    public void setOnDeleteViewItemClickListener(OnDeleteViewItemClickListener listener) {
        this.onDeleteViewItemClickListener = listener;
    }

    /**
     * Shows the given groups. Lines already shown keep their check state, new lines are checked.
     */
    public void setData(List<String> shopNames, ArrayMap<String, List<CartBean>> groups) {
        // A null map becomes an empty one, so the later groups.get calls in isShopChecked and the
        // header click listener have a map to query.
        this.groups = groups == null ? new ArrayMap<String, List<CartBean>>() : groups;
        rows.clear();
        List<CartBean> shown = new ArrayList<>();
        if (shopNames != null) {
            for (String shopName : shopNames) {
                List<CartBean> items = this.groups.get(shopName);
                // A seller that appears in shopNames but not in groups gets no header row, so no
                // empty group is drawn.
                if (items == null) {
                    continue;
                }
                rows.add(shopName);
                rows.addAll(items);
                shown.addAll(items);
            }
        }
        // Forgets unchecked marks for lines that are no longer shown, so a deleted line cannot
        // keep isCheckedAll false. Lines that are still shown keep their mark.
        uncheckedBeans.retainAll(shown);
        notifyCheckedChanged();
    }

    /**
     * Checking a line means removing it from uncheckedBeans; unchecking means adding it, and
     * adding it twice has no extra effect.
     */
    private void setChecked(CartBean bean, boolean checked) {
        if (checked) {
            uncheckedBeans.remove(bean);
        } else {
            uncheckedBeans.add(bean);
        }
    }

    /**
     * A header is checked only when none of its lines is unchecked. An unknown seller reads as
     * unchecked, while a seller with an empty list reads as checked because the loop never runs.
     */
    private boolean isShopChecked(String shopName) {
        List<CartBean> items = groups.get(shopName);
        if (items == null) {
            return false;
        }
        for (CartBean bean : items) {
            if (uncheckedBeans.contains(bean)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sums price and shipping fee of the checked lines, reports them and redraws the rows.
     */
    private void notifyCheckedChanged() {
        // Example: two checked lines with prices "12.5" and "3" and fees "6" and "0" give
        // totalPrice 15.5 and totalShipFee 6.
        float totalPrice = 0f;
        float totalShipFee = 0f;
        boolean hasGoods = false;
        for (Object row : rows) {
            // Becomes true as soon as any line row exists, whether it is checked or not.
            hasGoods |= row instanceof CartBean;
            if (row instanceof CartBean && !uncheckedBeans.contains(row)) {
                CartBean bean = (CartBean) row;
                try {
                    // Both strings are parsed before either is added, so a line whose fee or price
                    // is not a number adds nothing to either total.
                    float shipping_fee = Float.parseFloat(bean.getShipping_fee());
                    float price = Float.parseFloat(bean.getPrice());
                    totalShipFee = totalShipFee + shipping_fee;
                    totalPrice = totalPrice + price;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Needs at least one line, so an empty cart never reports all checked. Because setData
        // trims uncheckedBeans to the shown lines, an empty set means every shown line is checked.
        isCheckedAll[0] = hasGoods && uncheckedBeans.isEmpty();
        if (totalPriceCallback != null) {
            // Reports the totals in a fixed order: price, then shipping fee, then the all-checked
            // flag, each widened from float to double.
            totalPriceCallback.onReact((double) totalPrice);
        }
        if (shippingFeeCallback != null) {
            shippingFeeCallback.onReact((double) totalShipFee);
        }
        if (buyCheckedCallback != null) {
            buyCheckedCallback.onReact(isCheckedAll[0]);
        }
        // Redraws every row, because one line's change can flip its header checkbox and one header
        // click flips all of its lines.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // String rows are seller headers; only CartBean rows are goods lines.
        return rows.get(position) instanceof CartBean ? TYPE_GOODS : TYPE_SHOP;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GOODS) {
            return new GoodsViewHolder(inflater.inflate(R.layout.item_cart_goods, parent, false));
        }
        return new ShopViewHolder(inflater.inflate(R.layout.item_cart_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which matches the view type that getItemViewType chose
        // for this position.
        if (holder instanceof GoodsViewHolder) {
            bindGoods((GoodsViewHolder) holder, (CartBean) rows.get(position));
        } else {
            bindShop((ShopViewHolder) holder, (String) rows.get(position));
        }
    }

    private void bindShop(ShopViewHolder holder, final String shopName) {
        holder.tvShopName.setText(shopName);
        // The header state is worked out again on each bind, so a reused holder never shows a
        // stale check.
        holder.cbShop.setChecked(isShopChecked(shopName));
        // A click listener is used, not a checked-change listener, so the setChecked call during
        // binding does not trigger it. Rebinding replaces the listener, so a reused holder acts on
        // its new seller.
        holder.cbShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onClick runs, the CheckBox has already toggled, so isChecked is the new
                // state to apply to every line of this seller.
                boolean checked = ((CheckBox) v).isChecked();
                List<CartBean> items = groups.get(shopName);
                if (items != null) {
                    for (CartBean bean : items) {
                        setChecked(bean, checked);
                    }
                }
                notifyCheckedChanged();
            }
        });
    }

    private void bindGoods(GoodsViewHolder holder, final CartBean bean) {
        // Shown as checked unless the line is in uncheckedBeans.
        holder.cbGoods.setChecked(!uncheckedBeans.contains(bean));
        holder.cbGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggled state is stored before the recount, so the totals and the header
                // checkbox include this click.
                setChecked(bean, ((CheckBox) v).isChecked());
                notifyCheckedChanged();
            }
        });
        holder.tvTitle.setText(bean.getProductName());
        // Shows the price text as given, not the parsed float.
        holder.tvPrice.setText("￥" + bean.getPrice());
        holder.tvShipFee.setText("运费：￥" + bean.getShipping_fee());
        holder.tvNum.setText("x" + bean.getProductNum());
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteViewItemClickListener != null) {
                    // Passes the line's id string as is; when no listener is set, the tap does
                    // nothing.
                    onDeleteViewItemClickListener.onDeleteClick(bean.getId());
                }
            }
        });
    }

    /**
     * Header row holder: the seller checkbox and name.
     */
    static class ShopViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbShop;
        TextView tvShopName;

        ShopViewHolder(View itemView) {
            super(itemView);
            cbShop = itemView.findViewById(R.id.cb_cart_shop);
            tvShopName = itemView.findViewById(R.id.tv_cart_shop_name);
        }
    }

    /**
     * Line row holder: checkbox, title, price, fee, count and delete view.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbGoods;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvShipFee;
        TextView tvNum;
        TextView tvDelete;

        GoodsViewHolder(View itemView) {
            super(itemView);
            cbGoods = itemView.findViewById(R.id.cb_cart_goods);
            tvTitle = itemView.findViewById(R.id.tv_cart_goods_title);
            tvPrice = itemView.findViewById(R.id.tv_cart_goods_price);
            tvShipFee = itemView.findViewById(R.id.tv_cart_goods_ship_fee);
            tvNum = itemView.findViewById(R.id.tv_cart_goods_num);
            tvDelete = itemView.findViewById(R.id.tv_cart_goods_delete);
        }
    }
}
