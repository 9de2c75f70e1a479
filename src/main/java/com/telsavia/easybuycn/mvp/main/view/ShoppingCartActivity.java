/*
 * Shows the signed-in user's shopping cart as a list grouped by seller, with footer totals for
 * price and shipping fee. initData redirects guests to login; otherwise it shows a loading dialog,
 * wires the adapter callbacks and asks the presenter to load the cart. setBuyCartInfo is the
 * public method here that fills the list and totals. A delete tap on an item opens a confirmation
 * popup, whose delete button sends the removal request through the presenter. refreshData later
 * prunes the cached items by id and regroups them. The float fields totalPrice and totalShipFee
 * are scratch sums that are set back to zero after every display, so each calculation starts from
 * zero.
 */
package com.telsavia.easybuycn.mvp.main.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.SimpleCallback;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.BaseUser;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.CartBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.Fiance;
import com.telsavia.easybuycn.mvp.login.view.LoginActitivty;
import com.telsavia.easybuycn.mvp.main.adapter.OnDeleteViewItemClickListener;
import com.telsavia.easybuycn.mvp.main.adapter.ShoppingCartAdapter;
import com.telsavia.easybuycn.mvp.main.present.ShoppingCarPresent;
import com.telsavia.easybuycn.mvp.webActivity.WebActivity;
import com.telsavia.easybuycn.utils.DialogLoadingUtils;
import com.telsavia.easybuycn.utils.StartActivityUtil;
import com.telsavia.easybuycn.utils.StatusBarUtils;
import com.telsavia.easybuycn.utils.ToastUtil;
import com.telsavia.easybuycn.weight.CustomPopWindow;
import com.telsavia.easybuycn.weight.ToastViewGravity;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ShoppingCartActivity extends XActivity<ShoppingCarPresent> implements BGASwipeBackHelper.Delegate {
    /**
     * Toggled by the right title button between the two labels; nothing in this class reads it.
     */
    private boolean isEditMode = false;
    /**
     * At most one delete confirmation is open; dismissPopWindow closes it and nulls this before a
     * new one is built.
     */
    private CustomPopWindow popWindow = null;
    private Fiance fiance = null;
    /**
     * Assigned only in refreshData from the presenter's regrouping; cleared in onDestroy.
     */
    private List<String> shopNames = null;
    private ArrayMap<String , List<CartBean>> cartGroups  = null;
    @BindView(R.id.titlebar_ll_left)
    ImageView titlebarLlLeft;
    @BindView(R.id.recyclerView_cart)
    XRecyclerView recyclerView;
    @BindView(R.id.titlebar_tv_title)
    TextView titlebarTvTitle;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private ShoppingCartAdapter shoppingCartAdapter;
    @BindView(R.id.titlebar_tv_right)
    TextView titlebarTvRight;

    @BindView(R.id.smartrefresh_car)
    SmartRefreshLayout smartrefreshConsultList;
    @BindView(R.id.checkbox_selectall_cart)
    CheckBox checkBox;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_total_ship_fee)
    TextView tvTotalShipTips;
    @BindView(R.id.btn_pay)
    Button btnPay;
    /**
     * Flat list of the loaded items, set by setBuyCartInfo and pruned in place by refreshData.
     */
    private List<CartBean> cartBeans = null;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    private Dialog loadingDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
        try {
            intentType = intent.getStringExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onNewIntent(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 游客没有购物车：像主页的购物车按钮一样转到登录页
        if (Kits.Empty.check(BaseUser.getCurrentUser())) {
            Intent intent = new Intent(this, LoginActitivty.class);
            // NEW_TASK together with CLEAR_TASK empties the existing task, so back from the login
            // page cannot return to this cart.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            // Returns before any view is touched or any request is sent for a guest.
            return;
        }
        titlebarTvTitle.setText("购物车商品预览");
        titlebarTvRight.setVisibility(View.VISIBLE);
        // The net effect of the two calls is INVISIBLE, so the right button keeps its layout space
        // but cannot be seen or tapped.
        titlebarTvRight.setVisibility(View.INVISIBLE);
        try {
            intentType = getIntent().getStringExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //监测位于分屏模式
        try {
            // isInMultiWindowMode exists only from API 24, so older devices skip the status-bar
            // colouring entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!context.isInMultiWindowMode()) {
                    StatusBarUtils.setLightStatusBarColor(ShoppingCartActivity.this, R.color.white);
                } else {
                    showSplitScreenWarning();
                    StatusBarUtils.setStatusBarColor(ShoppingCartActivity.this, R.color.colorAccent);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //初始化手势返回
        initSwipeBack();
        // The dialog is created on first use; closeLoadingDialog nulls it, so a later initData
        // builds a fresh one.
        if (loadingDialog == null) {
            loadingDialog = DialogLoadingUtils.showLoadingDialog(this, "正在加载数据...");
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
        }
        //初始化列表并加载购物车数据
        initListViews();
        loadCartData();
        smartrefreshConsultList.setDragRate(0.6f);
        smartrefreshConsultList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The empty view is hidden and the list shown before reloading, so a previous
                // empty result does not stay visible during the refresh.
                setEmptyVisible(false);
                setRecyclerVisible(true);
                loadCartData();
            }
        });
    }

    private void loadCartData() {
        getP().loadCart();
    }

    private String intentType;

    private void initListViews() {
        setEmptyVisible(false);
        setRecyclerVisible(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is created once and reused, so repeated calls keep its data and callbacks.
        if (shoppingCartAdapter == null) {
            shoppingCartAdapter = new ShoppingCartAdapter(context);
        }
        recyclerView.setAdapter(shoppingCartAdapter);
        //商品勾选状态变化时同步全选框
        shoppingCartAdapter.setBuyCheckedCallback(new SimpleCallback<Boolean>() {
            @Override
            public void onReact(Boolean isChecked) {
                // When an item is checked, the select-all box mirrors the adapter's
                // isCheckedAll[0]; any uncheck clears the box immediately.
                if (isChecked) {
                    if (shoppingCartAdapter == null) {
                        shoppingCartAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this);
                    }
                    if (shoppingCartAdapter.isCheckedAll[0]) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                } else {
                    checkBox.setChecked(false);
                }
            }
        });
        //运费和总价变化时刷新底部金额
        shoppingCartAdapter.setShippingFeeCallback(new SimpleCallback<Double>() {
            @Override
            public void onReact(Double shipping_fee) {
                // totalShipFee is zero on entry, so the text shows exactly the passed value: 12.5
                // becomes "12.5". Pattern "##.##" keeps at most two decimals, so 3.456 prints
                // "3.46" and 5.0 prints "5".
                totalShipFee = totalShipFee + shipping_fee.floatValue();
                tvTotalShipTips.setText(new DecimalFormat("##.##").format(totalShipFee));
                // Reset so the next callback or setBuyCartInfo again starts summing from zero.
                totalShipFee = 0.0f;
            }
        });
        shoppingCartAdapter.setTotalPriceCallback(new SimpleCallback<Double>() {
            @Override
            public void onReact(Double price) {
                // Same pattern as the shipping fee: 30.5 passed in shows "30.5" and the field
                // returns to zero.
                totalPrice = totalPrice + price.floatValue();
                tvTotalMoney.setText(new DecimalFormat("##.##").format(totalPrice));
                totalPrice = 0.0f;
            }
        });
        //点击删除时弹出确认框
        shoppingCartAdapter.setOnDeleteViewItemClickListener(new OnDeleteViewItemClickListener() {
            @Override
            public void onDeleteClick(String itemIds) {
                // Closes any popup already open so that two confirmations never stack.
                dismissPopWindow();
                // One listener serves both popup buttons; onPopupButtonClicked tells them apart by
                // id and receives the captured itemIds.
                final View.OnClickListener listener = view -> onPopupButtonClicked(itemIds, view);
                popWindow = CustomPopWindow.builder()
                        .contentView(ShoppingCartActivity.this, R.layout.delete_prompt)
                        .focusable(true)
                        .backgroundDarkEnable(true)
                        .customListener(new CustomPopWindow.ViewInterface() {
                            @Override
                            public void getChildView(View view, int layoutResId) {
                                view.findViewById(R.id.btn_delete).setOnClickListener(listener);
                                view.findViewById(R.id.btn_delete_close).setOnClickListener(listener);
                            }
                        })
                        .parentWindow(rlBottom)
                        .build();
                popWindow.show();
            }
        });
        //滑到最顶部
        titlebarTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToTopOnDoubleTap();
            }
        });
        //长按直接回到顶部
        titlebarTvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                recyclerView.smoothScrollToPosition(0);
                return true;
            }
        });
    }

    @Override
    public ShoppingCarPresent newP() {
        return new ShoppingCarPresent();
    }

    /**
     * 显示空白页
     */
    private void setEmptyVisible(boolean isVisible) {
        if (isVisible) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 设置商品列表是否可见
     */
    private void setRecyclerVisible(boolean isVisible) {
        if (isVisible) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The cart is treated as empty only when both shopNames and cartGroups are empty. In that case
     * the list is hidden, the totals are left as they were and the pull-to-refresh spinner is
     * stopped.
     */
    public void setBuyCartInfo(List<String> shopNames, ArrayMap<String, List<CartBean>> cartGroups, List<CartBean> cartBeans) {
        if (Kits.Empty.check(shopNames) && Kits.Empty.check(cartGroups)) {
            setEmptyVisible(true);
            setRecyclerVisible(false);
            stopRefresh();
        } else {
            this.cartBeans = cartBeans;
            setEmptyVisible(false);
            setRecyclerVisible(true);
            // Both values are parsed before either is added, so an item whose fee or price is not
            // a number adds nothing to either total. For example, fees "5" and "3" with prices
            // "10.5" and "20" show 8 and 30.5.
            for (CartBean bean : cartBeans) {
                try {
                    float shipping_fee = Float.parseFloat(bean.getShipping_fee());
                    float price = Float.parseFloat(bean.getPrice());
                    totalShipFee = totalShipFee + shipping_fee;
                    totalPrice = totalPrice + price;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            DecimalFormat format = new DecimalFormat("##.##");
            tvTotalMoney.setText(format.format(totalPrice));
            tvTotalShipTips.setText(format.format(totalShipFee));
            // Zeroed after display so the adapter callbacks and the next load start from zero
            // rather than from these sums.
            totalPrice = 0F;
            totalShipFee = 0F;
            if (shoppingCartAdapter == null) {
                shoppingCartAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this);
            }
            shoppingCartAdapter.setData(shopNames, cartGroups);
            // The refresh spinner is stopped on both branches, whether or not the cart had
            // content.
            stopRefresh();
        }
    }

    /**
     * 请求接口删除商品
     */
    private void deleteCartItems(String itemIds) {
        // Sends the current user's login name and password with the request; if no user is signed
        // in, no request is made and UniversalModel.logout is called instead.
        Map<String, String> maps = new HashMap<>();
        if (!Kits.Empty.check(BaseUser.getCurrentUser())) {
            maps.put("u_name", BaseUser.getCurrentUser().getLogin_name());
            maps.put("u_password", BaseUser.getCurrentUser().getPassword());
            // An empty itemIds omits the ids key altogether rather than sending an empty value.
            if (!TextUtils.isEmpty(itemIds)) {
                //批量删除商品
                maps.put("ids", itemIds);
            }
            getP().deleteItems(maps);
        } else {
            UniversalModel.logout();
        }

    }

    /**
     * Returns false when there is nothing cached or nothing remains after removal, and true when
     * items are left.
     */
    public boolean refreshData(String itemIds) {
        if (Kits.Empty.check(cartBeans)) return false;
        // itemIds is a comma-separated list matched exactly as strings. "3,7" removes items with
        // ids 3 and 7 from 3, 5 and 7, leaving 5 and returning true; "3, 7" would not match 7
        // because of the space.
        List<String> ids = Arrays.asList(itemIds.split(","));
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        for (Iterator<CartBean> it = cartBeans.iterator(); it.hasNext(); ) {
            if (ids.contains(it.next().getId())) {
                it.remove();
            }
        }
        // The grouping is rebuilt from the pruned flat list, and both fields are replaced before
        // being handed to the adapter.
        shopNames = getP().groupSellers(cartBeans);
        cartGroups = getP().getSellerItems();
        //列表变化后适配器通过回调刷新合计与运费
        shoppingCartAdapter.setData(shopNames, cartGroups);
        if (Kits.Empty.check(shopNames) && Kits.Empty.check(cartGroups)) {
            return false;
        }
        return true;
    }

    /**
     * 刷新完成或者加载完成
     */
    public void stopRefresh() {
        smartrefreshConsultList.finishRefresh(true);
    }

    /**
     * 标题栏按钮事件
     */
    @OnClick({R.id.titlebar_ll_left, R.id.titlebar_tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_ll_left:
                finish();
                break;
            case R.id.titlebar_tv_right:
                // Only swaps the button label and the flag; the list itself is not changed here.
                if (!isEditMode) {
                    titlebarTvRight.setText("完成");
                    isEditMode = true;
                } else {
                    titlebarTvRight.setText("管理");
                    isEditMode = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Volatile because the timer thread clears it while the UI thread reads it.
     */
    private volatile boolean isBackToTopPending;

    /**
     * The first tap arms a 500 ms window and shows a hint; a second tap inside the window scrolls
     * to the top. The flag is not cleared by the scroll, so further taps inside the same window
     * scroll again.
     */
    private void scrollToTopOnDoubleTap() {
        if (!isBackToTopPending) {
            isBackToTopPending = true;
            ToastUtil.showToast("再按一次回到顶部");
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //超过间隔后重新计时
                    isBackToTopPending = false;
                    // The timer cancels itself after its single run so that its background thread
                    // ends.
                    timer.cancel();
                }
            }, 500);//500ms作为判断双击的时间间隔
        } else {
            //回到顶部
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Scratch accumulators that are zero between uses; each sum in this class resets them right
     * after writing the text.
     */
    private float totalPrice = 0.0f;
    private float totalShipFee = 0.0f;

    /**
     * Clicks from any id other than the two popup buttons are ignored.
     */
    final void onPopupButtonClicked(String itemIds, View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // The delete request is sent first and the popup is then closed; the list itself
                // is not updated here.
                deleteCartItems(itemIds);
                dismissPopWindow();
                break;
            case R.id.btn_delete_close:
                dismissPopWindow();
                break;
        }
    }

    /**
     * Safe to call repeatedly; the null check makes later calls no-ops.
     */
    private void dismissPopWindow() {
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow = null;
        }
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        // Payment is handed to the web cart page, and this activity finishes so that back from
        // that page does not return here.
        StartActivityUtil.startActivityWithData(ShoppingCartActivity.this, WebActivity.class, Uri.parse(ApiUrl.baseUrl + "/Cart/index.html"));
        finish();
    }


    /**
     * 显示Toast
     */
    public void toToastMsg(String msg) {
        ToastViewGravity toastView = ToastViewGravity.create(context, msg, Toast.LENGTH_SHORT);
        // create may return null, in which case no message is shown.
        if (toastView == null)
            return;
        toastView.setGravity(Gravity.CENTER, 0, 0);
        toastView.show();
    }

    public void closeLoadingDialog() {
        DialogLoadingUtils.closeDialog(loadingDialog);
        // Nulled so onDestroy does not close the same dialog twice and initData creates a new one.
        loadingDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the same colour choice as initData on every resume, but without the
        // split-screen toast.
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                if (!context.isInMultiWindowMode()) {
                    StatusBarUtils.setLightStatusBarColor(ShoppingCartActivity.this, R.color.white);
                }else{
                    StatusBarUtils.setStatusBarColor(ShoppingCartActivity.this, R.color.colorAccent);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * 获取屏幕分屏模式的变更
     * @param inMultiWindowMode 是否处于分屏模式
     */
    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindowMode) {
        super.onMultiWindowModeChanged(inMultiWindowMode);
        // The warning is shown only when entering split screen; leaving it just restores the light
        // white bar.
        if(inMultiWindowMode){
            showSplitScreenWarning();
            StatusBarUtils.setStatusBarColor(ShoppingCartActivity.this,R.color.colorAccent);
        }else{
            StatusBarUtils.setLightStatusBarColor(ShoppingCartActivity.this,R.color.white);
        }
    }

    /**
     * 提示分屏框
     */
    void showSplitScreenWarning(){
        ToastUtil.showToast("检测到您正在分屏模式下浏览，部分界面可能显示不正常");
    }

    /********************手势返回代码区域*****************************/

    protected BGASwipeBackHelper swipeBackHelper;

    /**
     * 初始化手势返回
     */
    private void initSwipeBack() {
        //初始化手势滑动返回辅助类
        swipeBackHelper = new BGASwipeBackHelper(this, this);
        swipeBackHelper.setSwipeBackEnable(true);
        // Only drags starting at the left edge trigger back; a 0.45 threshold sets how far the
        // slide must go before release finishes the page.
        swipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        swipeBackHelper.setIsWeChatStyle(true);
        //设置阴影资源id
        swipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        swipeBackHelper.setIsNeedShowShadow(true);
        swipeBackHelper.setIsShadowAlphaGradient(true);
        swipeBackHelper.setSwipeBackThreshold(0.45f);

        swipeBackHelper.setIsNavigationBarOverlap(false);

    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe back is enabled only above KitKat, that is from API 20.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // A completed swipe closes the page through the helper.
        swipeBackHelper.swipeBackward();
    }

    /**
     * 物理返回按键监听处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back always finishes immediately and consumes the event; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        shopNames = null;
        cartGroups = null;
        cartBeans = null;
        // The popup is closed and references are dropped before super.onDestroy; the loading
        // dialog is closed after it, only if closeLoadingDialog has not already nulled it.
        dismissPopWindow();
        shoppingCartAdapter = null;
        super.onDestroy();
        if (loadingDialog != null) {
            DialogLoadingUtils.closeDialog(loadingDialog);
            loadingDialog = null;
        }
    }
}
