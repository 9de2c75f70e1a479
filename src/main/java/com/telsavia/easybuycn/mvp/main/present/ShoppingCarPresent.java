/*
 * Loads and deletes cart lines for ShoppingCartActivity. loadCart posts the stored credentials,
 * copies the returned lines into a new list, groups them with groupSellers and hands the seller
 * order, the groups and the flat list to the view. deleteItems posts the ids and, on success, asks
 * the view to drop those lines from what it shows. Each groupSellers call replaces sellerItems, so
 * getSellerItems reflects only the latest grouping.
 */
package com.telsavia.easybuycn.mvp.main.present;

import android.support.v4.util.ArrayMap;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.google.gson.reflect.TypeToken;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.CartBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.PageList;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.main.view.ShoppingCartActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the cart preview. Every callback checks getV(), since the activity may be closed
 * before the server answers.
 */
public class ShoppingCarPresent extends XPresent<ShoppingCartActivity> {
    /**
     * Result of the last groupSellers call, replaced as a whole rather than cleared.
     */
    private ArrayMap<String, List<CartBean>> sellerItems = new ArrayMap<>();

    public void loadCart() {
        User user = UniversalModel.getUser();
        Map<String, String> map = new HashMap<>();
        map.put("u_name", user.getLogin_name());
        map.put("u_password", user.getPassword());
        // The TypeToken subclass keeps the generic type, so the reply's data is parsed as
        // PageList<CartBean>.
        Type type = new TypeToken<PageList<CartBean>>() {
        }.getType();
        new UniversalModel<PageList<CartBean>>(type).postData(ApiUrl.Post.buyCarInfoUrl, map, new OnResponseListener<PageList<CartBean>>() {
            @Override
            public void onFinish(UniversalResponseBean<PageList<CartBean>> bean, Exception e) {
                ShoppingCartActivity v = getV();
                if (v == null) {
                    return;
                }
                // The loading dialog closes on success and on failure alike; only the failure
                // branch also calls stopRefresh.
                v.closeLoadingDialog();
                if (bean != null && bean.getStatus() == 0) {
                    List<CartBean> beans = new ArrayList<>();
                    // Missing data or a missing message list yields an empty list, so the view
                    // gets an empty cart rather than null.
                    if (bean.getData() != null && bean.getData().getMessage() != null) {
                        beans.addAll(bean.getData().getMessage());
                    }
                    List<String> shopNames = groupSellers(beans);
                    // getSellerItems is read after groupSellers has replaced the map, so the
                    // groups match this reply's shopNames.
                    v.setBuyCartInfo(shopNames, getSellerItems(), beans);
                } else {
                    v.stopRefresh();
                    v.toToastMsg(UniversalModel.messageOf(bean, e));
                }
            }
        });
    }

    /**
     * Deletes the cart lines named by maps' "ids" and drops them from the shown list.
     */
    public void deleteItems(Map<String, String> maps) {
        // Read before the request is sent, so the callback knows which ids to remove from the
        // shown list.
        final String ids = maps.get("ids");
        new UniversalModel<Object>().postData(ApiUrl.Post.delBuyCarUrl, maps, new OnResponseListener<Object>() {
            @Override
            public void onFinish(UniversalResponseBean<Object> bean, Exception e) {
                ShoppingCartActivity v = getV();
                if (v == null) {
                    return;
                }
                if (bean != null && bean.getStatus() == 0) {
                    // false: nothing left to list, so show the empty page
                    if (!v.refreshData(ids)) {
                        v.setBuyCartInfo(new ArrayList<String>(), new ArrayMap<String, List<CartBean>>(), new ArrayList<CartBean>());
                    }
                    // On success the toast shows the server's info text.
                    v.toToastMsg(bean.getInfo());
                } else {
                    v.toToastMsg(UniversalModel.messageOf(bean, e));
                }
            }
        });
    }

    /**
     * Groups the lines by seller. Returns the seller names in the order they first appear; the
     * lines of each seller are then in getSellerItems().
     */
    public List<String> groupSellers(List<CartBean> beans) {
        List<String> shopNames = new ArrayList<>();
        // A new map on each call, so a map handed out by an earlier call is left unchanged.
        sellerItems = new ArrayMap<>();
        if (beans == null) {
            return shopNames;
        }
        for (CartBean bean : beans) {
            // A null seller is grouped together with the empty-string seller under the same key.
            String seller = bean.getSeller() == null ? "" : bean.getSeller();
            List<CartBean> items = sellerItems.get(seller);
            if (items == null) {
                items = new ArrayList<>();
                sellerItems.put(seller, items);
                // Sellers are recorded the first time they are seen: lines from sellers A, B, A
                // give shopNames [A, B], and A's two lines keep their original order.
                shopNames.add(seller);
            }
            items.add(bean);
        }
        return shopNames;
    }

    public ArrayMap<String, List<CartBean>> getSellerItems() {
        return sellerItems;
    }
}
