/*
 * Backs WebActivity's shopping features. When the web view reaches a page whose URL contains one
 * of a fixed set of product-detail host patterns, it turns on the shopping layout, asks the
 * backend to resolve that URL, and caches the parsed ProductItem for getProductItem. Add-to-cart
 * and cart-count refresh both post to the backend; on status 0 they store the total in
 * SharedPrefUtils under "count" and post a CartCountDataSynEvent. destroy cancels the two held
 * requests and drops the activity reference, which the callbacks that null-check it then respect.
 */
package com.telsavia.easybuycn.mvp.webActivity;

import android.app.Dialog;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.OnStringResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.AddCartBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.CartBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.PageList;
import com.telsavia.easybuycn.mvp.baseModel.bean.ProductItem;
import com.telsavia.easybuycn.mvp.baseModel.bean.StringResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.event.CartCountDataSynEvent;
import com.telsavia.easybuycn.utils.SharedPrefUtils;
import com.telsavia.easybuycn.utils.StringUtils;
import com.telsavia.easybuycn.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebActivityPresenter {
    private WebActivity activity;

    /**
     * Read once in the constructor and re-read on every refreshCartCount, so a logout elsewhere is
     * noticed there.
     */
    private User user;
    /**
     * Raw model used only for the product lookup; its task is cancelled before each new lookup, so
     * only the latest URL's request is pending.
     */
    private UniversalModel model;
    //加入购物车的请求，destroy 时取消
    private UniversalModel<PageList<CartBean>> cartModel;
    private Gson gson = UniversalModel.getGson();

    /**
     * Last resolved product, or null while none is known; written only from the lookup callback
     * through setProductItem.
     */
    ProductItem productItem = null;

    public WebActivityPresenter(WebActivity activity) {
        this.activity = activity;
        user = UniversalModel.getUser();
        model = new UniversalModel();
        // The anonymous TypeToken subclass keeps the generic type PageList<CartBean> at runtime,
        // so the response can be parsed into it instead of a raw map.
        cartModel = new UniversalModel<>(new TypeToken<PageList<CartBean>>() {}.getType());
    }

    public void loadProductFromUrl(String url) {
        if (url.contains("detail.m.tmall.com") || url.contains("detail.tmall.com") || url.contains("detail.m.taobao.com") || url.contains("item.taobao.com") || url.contains("h5.m.taobao.com/awp/core/detail") || url.contains("item.m.jd.com") || url.contains("detail.1688.com") || url.contains("1688.com/offer")) {
            if (url.startsWith("tbopen://")) {
                // take the embedded h5 page address out of the app link
                String[] parts = url.split("h5Url=");
                if (parts.length < 1) {
                    return;
                }
                url = parts[parts.length - 1].trim();
                url = StringUtils.decodeUrl(url);
            } else if (!url.startsWith("http")) {
                return;
            }

            // The layout is enabled before the answer arrives, so it stays on even if the lookup
            // then yields no product.
            if (activity != null) {
                activity.setLayoutShoppingEnabled(true);
            }
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("itemUrl", url);
            // Starting a new lookup abandons the previous one, so a slow answer for an older page
            // cannot replace the current product.
            model.cancelTask();
            model.getData(ApiUrl.Get.productUrl, map, new OnStringResponseListener() {
                @Override
                public void onFinish(StringResponseBean item, Exception exception) {
                    if (exception == null) {
                        Logger.d(item.getData());
                        // A payload of 25 characters or fewer is treated as "no product" without
                        // parsing; a 10-character string, for example, sets productItem to null.
                        if (item.getData().length() > 25) {
                            try {
                                productItem = gson.fromJson(item.getData(), ProductItem.class);
                                // A parse that succeeds but has an empty title also counts as no
                                // product.
                                if (TextUtils.isEmpty(productItem.getTitle())) {
                                    setProductItem(null);
                                } else {
                                    setProductItem(productItem);
                                }

                            } catch (Exception e) {
                                setProductItem(null);
                                e.printStackTrace();
                            }
                        } else {
                            setProductItem(null);
                        }
                    } else {
                        // Network or server failure likewise clears the product, so a failed
                        // lookup never shows stale data.
                        setProductItem(null);
                        Logger.d(exception.getMessage(), new Object[0]);
                    }
                }
            });
        } else {
            // activity is null after destroy, and this check skips the UI call in that case.
            if (!Kits.Empty.check(activity)) {
                activity.setLayoutShoppingEnabled(false);
            }
        }
    }

    private void setProductItem(ProductItem productItem) {
        this.productItem = productItem;
    }

    /**
     * Returns null until a lookup for the current page succeeds, and again after any failed one.
     */
    public ProductItem getProductItem() {
        return productItem;
    }

    /**
     * Shows a progress dialog, then posts the bean. Every outcome closes that dialog. On status 0,
     * toPay == 0 continues to the in-page payment flow and any other value just shows a success
     * toast. Non-zero status, a null response and an exception each show their own message.
     */
    public void addToCart(AddCartBean bean, final int toPay) {
        final Dialog dialog = activity.showAddCartDialog();
        cartModel.postData(ApiUrl.Post.addBuyCarUrl, bean, new OnResponseListener<PageList<CartBean>>() {
            @Override
            public void onFinish(UniversalResponseBean<PageList<CartBean>> response, Exception exception) {
                if (exception == null) {
                    if (response != null) {
                        if (response.getStatus() == 0) {
                            // The stored count plus the event let other screens re-read the new
                            // cart total.
                            SharedPrefUtils.putInt("count", response.getData().getTotalCount());
                            EventBus.getDefault().post(new CartCountDataSynEvent());
                            activity.closeAddCartDialog(dialog);
                            activity.closePopWindow();
                            if (toPay == 0) {
                                activity.toPayOfH5();
                            } else {
                                activity.toToastMsg("宝贝添加购物车成功");
                            }
                            // 加入购物车成功
                        } else {
                            // 加入购物车失败
                            activity.closeAddCartDialog(dialog);
                            activity.toToastMsg("宝贝添加购物车失败");
                        }
                    } else {
                        activity.closeAddCartDialog(dialog);
                        activity.toToastMsg("服务器无响应");
                    }
                } else {
                    activity.closeAddCartDialog(dialog);
                    ToastUtil.showToast(exception.getMessage());
                }
            }
        });
    }

    /**
     * With no stored user, the session is cleared and the activity closed. Otherwise the saved
     * login name and password are posted to fetch cart info. The request uses a fresh model that
     * no field holds, so destroy does not cancel it.
     */
    public void refreshCartCount() {
        user = UniversalModel.getUser();
        if (user == null) {
            UniversalModel.logout();
            activity.finish();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("u_name", user.getLogin_name());
            map.put("u_password", user.getPassword());
            if (map != null) {
                Type type = new TypeToken<PageList<CartBean>>() {}.getType();
                new UniversalModel<PageList<CartBean>>(type).postData(ApiUrl.Post.buyCarInfoUrl, map, new OnResponseListener<PageList<CartBean>>() {
                    @Override
                    public void onFinish(UniversalResponseBean<PageList<CartBean>> response, Exception exception) {
                        // The exception argument is not read. The count is updated only when a
                        // response arrives with non-empty data and status 0; any other result
                        // leaves the stored count as it was.
                        if (response != null) {
                            if (!Kits.Empty.check(response.getData())) {
                                if (response.getStatus() == 0) {
                                    SharedPrefUtils.putInt("count", response.getData().getTotalCount());
                                    EventBus.getDefault().post(new CartCountDataSynEvent());
                                    // Guards the badge update against the null activity left by
                                    // destroy.
                                    if (!Kits.Empty.check(activity)) {
                                        activity.setTvCartCount();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Must run when the activity goes away. Cancelling first stops pending callbacks where
     * possible, and nulling activity makes the null-checking callbacks skip UI work.
     */
    public void destroy() {
        try {
            if (model != null) {
                model.cancelTask();
            }
            cartModel.cancelTask();
        } catch (Exception e) {
            e.printStackTrace();
            model = null;
        }
        activity = null;
        gson = null;
    }
}
