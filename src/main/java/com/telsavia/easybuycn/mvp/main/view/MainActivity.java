/*
 * Hosts the app's main shop page in an X5 web view wrapped by AgentWebX5, surrounded by a native
 * title bar, menu popup, cart button and pull-to-refresh. initData sets up the status bar and asks
 * for permissions. It then builds the web clients, settings and a JavaScript bridge named android,
 * and loads the base URL. Links on the app's own hosts stay in this web view; a few of their paths
 * become native screens or the logout dialog, and every other link opens in WebActivity.
 * JavascriptInterface methods run on a bridge thread, so view changes are posted as message codes
 * to JsHandler, which applies them on the main thread. The activity receives cart-count events
 * from EventBus between onCreate and onDestroy.
 */
package com.telsavia.easybuycn.mvp.main.view;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.AgentWebX5Utils;
import com.just.agentwebX5.DefaultWebClient;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telsavia.easybuycn.AppContext;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.BaseUser;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.event.CartCountDataSynEvent;
import com.telsavia.easybuycn.mvp.login.view.LoginActitivty;
import com.telsavia.easybuycn.mvp.main.present.MainPresent;
import com.telsavia.easybuycn.mvp.webActivity.WebActivity;
import com.telsavia.easybuycn.mvp.webActivity.WebviewUtils;
import com.telsavia.easybuycn.utils.DialogUtils;
import com.telsavia.easybuycn.utils.MenuPopupWindow;
import com.telsavia.easybuycn.utils.SharedPrefUtils;
import com.telsavia.easybuycn.utils.StartActivityUtil;
import com.telsavia.easybuycn.utils.StatusBarUtils;
import com.telsavia.easybuycn.utils.ToastUtil;
import com.telsavia.easybuycn.utils.listener.OnDialogListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends XActivity<MainPresent> {
    private WebView webView;
    private AgentWebX5 agentWeb;

    @BindView(R.id.btn_back_main)
    ImageView btnBackMain;
    @BindView(R.id.btn_more_main)
    ImageView btnMoreMain;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_webviewbg_main)
    LinearLayout llWebviewbgMain;
    @BindView(R.id.btn_cart_progressbar)
    CircularProgressBar btnCartProgressbar;
    @BindView(R.id.btn_add_cart)
    ImageView btnAddCart;
    /**
     * Last logout confirmation dialog shown, from either showDialogLogout or JsHandler; kept so
     * onDestroy can dismiss it.
     */
    private Dialog dialog;
    private MenuPopupWindow menuPopupWindow;
    /**
     * Filled in configWebSettings and read again in shouldOverrideUrlLoading to switch the cache
     * mode by network state.
     */
    private WebSettings webSettings;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;
    /**
     * Shared helper used by the web clients, the settings, the download listener and onDestroy; it
     * must exist before setupViews runs.
     */
    private WebviewUtils webviewUtils;
    @BindView(R.id.smartrefresh_main)
    SmartRefreshLayout smartrefreshMain;
    @BindView(R.id.fl_barlayout_bg)
    FrameLayout flBarlayoutBg;
    @BindView(R.id.fl_bar)
    FrameLayout flBar;
    @BindView(R.id.iv_show_bar)
    ImageView ivShowBar;
    /**
     * True during the 2000 ms window after a first back press; a second press inside it finishes
     * the activity.
     */
    private boolean isExitPending;//定时拦截退出
    /**
     * Volatile because the Timer thread clears it while UI clicks read it; true for 500 ms after
     * the first tap on the title.
     */
    private volatile boolean isScrollTopPending;//定时拦截回到顶部
    @BindView(R.id.titlebar_bg)
    FrameLayout titlebarBg;
    private WeakReference<MainActivity> activityRef;
    /**
     * Created on the UI thread in initData, so it is bound to the main looper and its messages run
     * there.
     */
    private JsHandler jsHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guard against registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Rule used here, in onResume and in onMultiWindowModeChanged: a light white status
            // bar normally, the accent colour in multi-window mode; helper exceptions are only
            // printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!context.isInMultiWindowMode()) {
                    StatusBarUtils.setLightStatusBarColor(this, R.color.white);
                } else {
                    StatusBarUtils.setStatusBarColor(this,R.color.colorAccent);
                }
            }
            StatusBarUtils.setupWindow(getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkPermission();

        // Order matters: webviewUtils and jsHandler must exist before setupViews builds clients
        // and the bridge that use them.
        webviewUtils = new WebviewUtils(this);
        activityRef = new WeakReference<MainActivity>(this);
        jsHandler = new JsHandler(activityRef);
        setupViews();
        // webView is assigned only inside setupViews through initAgentWeb, so the start page can
        // be loaded only after it.
        webView.loadUrl(ApiUrl.baseUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartCountDataSynEvent(CartCountDataSynEvent dataSynEvent) {
        // The count comes from stored preferences, not from the event; MAIN thread mode lets the
        // view be updated directly.
        setCartCount(SharedPrefUtils.getInt("count"));
    }

    public void setCartCount(Integer count) {
        // Skips the update when the view is not bound.
        if (tvCartCount != null)
            tvCartCount.setText(count + "");
    }

    void setupViews() {
        // Must run first: the listeners below and the refresh handler use webView.
        initAgentWeb();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnAddCart.setElevation(4);
        }
        btnBackMain.setVisibility(View.GONE);
        btnMoreMain.setVisibility(View.VISIBLE);
        // One 300 ms transition shared by both layouts, so children such as flBar animate when
        // shown or hidden.
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(300);
        llMain.setLayoutTransition(transition);
        flBarlayoutBg.setLayoutTransition(transition);
        // Visible from the start; it spins between onPageStarted and onPageFinished.
        btnCartProgressbar.setVisibility(View.VISIBLE);
        tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press jumps to the top at once, whereas a plain tap needs two taps within
                // 500 ms.
                webView.getView().scrollTo(0, 0);
                return true;
            }
        });
        btnAddCart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenuPopup();
                return true;
            }
        });
        smartrefreshMain.setEnableAutoLoadmore(false);
        smartrefreshMain.setEnableLoadmore(false);
        smartrefreshMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                webView.reload();
                // Closes the refresh header after 200 ms whether or not the reload has finished.
                refreshlayout.finishRefresh(200, true);
                // User data is refreshed only when a user is stored.
                if (!Kits.Empty.check(UniversalModel.getUser()))
                    getP().refreshUserData();
            }
        });

        // Same refresh on first setup when a user is stored.
        if (!Kits.Empty.check(UniversalModel.getUser()))
            getP().refreshUserData();
    }

    private void initAgentWeb() {
        // The clients must exist before the builder below takes them; otherwise it would receive
        // null.
        initWebClients();
        // The web view fills its parent. The progress line is 1 high in the accent
        // colour. go(null) loads nothing; initData loads the start page.
        agentWeb = AgentWebX5.with(context)
                .setAgentWebParent(llWebviewbgMain, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setIndicatorColorWithHeight(ActivityCompat.getColor(context, R.color.colorAccent), 1)
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownScheme() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(null);
        // The underlying X5 view is needed by configWebSettings, addJsInterface and the download
        // listener, so those calls follow.
        webView = agentWeb.getWebCreator().get();
        configWebSettings();
        addJsInterface();
        webView.setDownloadListener(webviewUtils.createDownloadListener(context));
    }

    public void checkPermission() {
        // requestEach emits one result per permission, so each denied permission shows its own
        // toast.
        getRxPermissions().requestEach(AppContext.PERMISSIONS)
                .subscribe(permission -> {
                    if (!permission.granted) {
                        ToastUtil.showToast("部分权限被拒绝，无权限可能影响部分功能使用");
                    }
                });
    }

    @Override
    public MainPresent newP() {
        return new MainPresent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this intent rather than the one that started the
        // activity.
        setIntent(intent);

        try {
            Uri uri = intent.getData();
            if (uri != null && webView != null) {
                String scheme = uri.getScheme();
                // App hosts load here, other http or https links go to WebActivity, and any other
                // scheme is ignored.
                if (isAppPage(uri)) {
                    webView.loadUrl(uri.toString());
                } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    StartActivityUtil.startActivityWithData(context, WebActivity.class, uri);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for http or https with a host ending in the shop suffix. Lower-casing with
     * Locale.US keeps the device locale from changing letter mapping. The bare domain itself does
     * not match, because the suffix starts with a dot.
     */
    private boolean isAppPage(Uri uri) {
        if (uri == null)
            return false;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.toLowerCase(Locale.US).endsWith(".shop.example");
    }

    void initWebClients() {
        webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Load progress is forwarded to the helper.
                webviewUtils.updateProgress(newProgress);
            }
        };

        webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                // Stays true when url is empty, so the method then returns false and the web view
                // handles the load itself.
                boolean isDifferentHost = true;
                Logger.d(url);
                if (!TextUtils.isEmpty(url)) {
                    // Only an app-host URL that resolveUrl leaves unchanged and that is not a file
                    // URL stays here. Any other URL, for example a link to an outside host, stops
                    // the current load and opens the resolved URI in WebActivity.
                    String result = webviewUtils.resolveUrl(url);
                    if (result.equals(url) && !url.startsWith("file:") && isAppPage(Uri.parse(url))) {
                        isDifferentHost = false;
                    } else {
                        view.stopLoading();
                        Uri uri = Uri.parse(result);
                        StartActivityUtil.startActivityWithData(context, WebActivity.class, uri);
                        return true;
                    }
                }

                if (!isDifferentHost) {

                    // Three app paths are intercepted. Search opens WebActivity in search mode
                    // with no data, address-add opens it without a toolbar, and logout shows the
                    // confirmation instead of loading.
                    if (url.contains("shop.example/Search/")) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("search", true);
                        startActivity(intent);
                        return true;
                    } else if (url.contains("shop.example/Address/showAdd")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("toolbar", false);
                        intent.setData(uri);
                        startActivity(intent);
                        return true;
                    } else if (url.contains("shop.example/Public/logout")) {
                        showDialogLogout();
                        return true;
                    }

                    // Online pages load normally; offline, cached copies are used even when
                    // expired, before falling back to the network.
                    if (AgentWebX5Utils.checkNetwork(view.getContext())) {
                        //根据网络情况设置 cacheMode
                        if (webSettings.getCacheMode() != WebSettings.LOAD_DEFAULT)
                            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    } else {
                        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    }
                    // For all other app pages the final decision is left to the helper.
                    return webviewUtils.shouldOverrideUrl(view, url);
                } else
                    return false;
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap bitmap) {
                // The cart progress bar spins while a page loads.
                btnCartProgressbar.setIndeterminate(true);
                super.onPageStarted(view, url, bitmap);
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                Logger.d("onPageFinished: " + url);
                // On the logout page, logout() finishes the activity, so the return skips the
                // progress, dialog and back-button updates below.
                if (url.contains("shop.example")) {
                    if (url.contains("Public/logout")) {
                        logout();
                        return;
                    } else {
                        agentWeb.getJsEntraceAccess().quickCallJs("hideBuyCar");
                        //控制是否隐藏bar
                        view.loadUrl("javascript:setTimeout( function(){javascript:var headers= document.getElementsByTagName('header');var simheaders= document.getElementsByClassName('simplebar simpt');if(headers.length!=0||simheaders.length!=0){android.hideBar();}else{android.showBar();};},50);");
                        // On the home page with a trailing slash, history is cleared so back from
                        // home exits instead of returning to earlier pages.
                        if (url.equals(ApiUrl.baseUrl + "/")) {
                            view.clearHistory();
                            updateBackButton();
                        }
                    }
                }
                // Runs for every finished page except the logout page: stops the spinner, closes
                // helper dialogs and refreshes the back button.
                btnCartProgressbar.setIndeterminate(false);
                webviewUtils.dismissDialogs();
                webviewUtils.onPageFinished(view,url);
                super.onPageFinished(view, url);
                // Called last so it reflects the history after any clearHistory above.
                updateBackButton();

            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                //证书无效时不继续加载
                sslErrorHandler.cancel();
            }
        };
    }

    /**
     * The back button is shown only while the web view has history to go back to.
     */
    private void updateBackButton() {
        if (webView != null) {
            if (webView.canGoBack())
                btnBackMain.setVisibility(View.VISIBLE);
            else
                btnBackMain.setVisibility(View.GONE);
        } else {
            btnBackMain.setVisibility(View.GONE);
        }
    }

    //WebView 设置
    void configWebSettings() {
        webSettings = webView.getSettings();
        // Removes these named interfaces so pages cannot call them; the app's own bridge is added
        // later as android.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // File access is allowed, but pages loaded from file URLs cannot read other files or reach
        // other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Passwords are not saved, zoom is off, and DOM storage is on for page scripts that need
        // it.
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        try {
            // If this X5 extension call throws, checkWebviewCore runs instead.
            webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        } catch (Exception e) {
            webviewUtils.checkWebviewCore();
            e.printStackTrace();
        }

        // Cookies are synced before initData loads the start page.
        webviewUtils.syncCookies(context);
    }

    /**
     * Object exposed to pages as android. Methods that touch views post codes to jsHandler: 1
     * logout confirmation, 2 payment info fetch, 10 hide bar, 11 show bar.
     */
    private class JsAndroidInterface {

        @JavascriptInterface
        public Boolean isAPPFunction() {
            // Always answers true, letting the page detect it runs inside the app.
            Logger.t("isAPPFunction").d("网页端确认app模式");
            return true;
        }

        @JavascriptInterface
        public void logout() {
            Message message = new Message();
            message.what = 1;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void hideBar() {
            Message message = new Message();
            message.what = 10;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void showBar() {
            Message message = new Message();
            message.what = 11;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void easybuycnCheck(String data) {
            Logger.t("easybuycnCheck").d(data);
            Message message = new Message();
            message.what = 2;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public String getVersion() {
            // Returns an empty string when the package info cannot be found.
            String result = "";
            try {
                //获取软件版本名，对应AndroidManifest.xml下android:versionName
                result = context.getPackageManager().
                        getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return result;
        }

        @JavascriptInterface
        public void showMsg(String msg) {
            // Shows the page's text as a short toast.
            ToastUtil.showShortToast(msg);
        }
    }

    /**
     * Reads the activity from the weak reference once, in the constructor, and keeps it in a plain
     * field.
     */
    private static class JsHandler extends Handler {
        private MainActivity activity;

        public JsHandler(WeakReference<MainActivity> weakReference) {
            activity = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Code 1 shows the same confirmation as showDialogLogout and stores it on the
                    // activity so onDestroy can dismiss it.
                    activity.dialog = DialogUtils.showDialog(activity, "注销", "是否注销？", null, null, new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            if (activity != null)
                                activity.logout();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;
                case 2:
                    // Code 2 calls the page's getWXInfo and passes its result to the callback
                    // built by webviewUtils.
                    activity.agentWeb.getJsEntraceAccess().callJs("javascript:getWXInfo()", activity.webviewUtils.createPayCallback());
                    break;
                case 10:
                    // Codes 10 and 11 change flBar only when its visibility differs; the shared
                    // LayoutTransition animates the change.
                    if (activity.flBar!=null&&activity.flBar.getVisibility() != View.GONE) {
                        activity.flBar.setVisibility(View.GONE);
                    }
                    break;
                case 11:
                    if (activity.flBar!=null&&activity.flBar.getVisibility() != View.VISIBLE) {
                        activity.flBar.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    private void addJsInterface() {
        // The name must stay android, because the script injected in onPageFinished calls
        // android.hideBar and android.showBar.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsAndroidInterface());
    }

    @Override
    protected void onPause() {
        // Pause is forwarded to the web view before super, and the popup is dismissed so it is not
        // left open.
        agentWeb.getWebLifeCycle().onPause();
        if (menuPopupWindow != null && menuPopupWindow.isShowing())
            menuPopupWindow.dismiss();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The status bar is reapplied because the multi-window state may have changed while
        // paused.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!context.isInMultiWindowMode()) {
                    StatusBarUtils.setLightStatusBarColor(this, R.color.white);
                } else {
                    StatusBarUtils.setStatusBarColor(this,R.color.colorAccent);
                }
            }
            StatusBarUtils.setupWindow(getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Same colour rule as in initData, driven by the new mode.
        if (isInMultiWindowMode) {
            StatusBarUtils.setStatusBarColor(this,R.color.colorAccent);
        } else {
            StatusBarUtils.setLightStatusBarColor(this, R.color.white);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed first, then the helper, open dialogs and the EventBus
        // registration.
        agentWeb.getWebLifeCycle().onDestroy();
        webviewUtils.release();
        if (dialog != null)
            dialog.dismiss();
        if (menuPopupWindow != null && menuPopupWindow.isShowing())
            menuPopupWindow.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Example: a press at 0 s shows the toast and a press at 1.5 s finishes; a press at 2.5 s
     * counts as a first press again.
     */
    private void exitOnDoubleBack() {
        if (!isExitPending) {
            isExitPending = true;
            ToastUtil.showToast("再按一次退出程序");
            // The Timer thread clears the flag after 2000 ms.
            new Timer().schedule(new TimerTask() {
                public void run() {
                    isExitPending = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }


    /**
     * Same pattern with a 500 ms window. A second tap does not clear the flag, so further taps
     * inside the window also scroll.
     */
    private void scrollToTopOnDoubleBack() {
        if (!isScrollTopPending) {
            isScrollTopPending = true;
            ToastUtil.showToast("再按一次回到顶部");
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    isScrollTopPending = false;
                    // Cancelling after the single run ends the timer's thread.
                    timer.cancel();
                }
            }, 500);
        } else {
            if (webView != null) {
                webView.getView().scrollTo(0, 0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu toggles the popup. Back goes back through web history via AgentWeb when there is
        // any, otherwise it starts the double-press exit. Other keys return false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                showMenuPopup();
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    return agentWeb.handleKeyEvent(keyCode, event);
                } else {
                    exitOnDoubleBack();
                }
        }

        return false;
    }

    /**
     * Clears web cache and stored user, then starts login with NEW_TASK and CLEAR_TASK so the
     * current task is replaced, and finishes.
     */
    public void logout() {
        agentWeb.clearWebCache();
        UniversalModel.logout();
        Intent intent = new Intent(this, LoginActitivty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        this.finish();
    }

    @OnClick(R.id.btn_back_main)
    public void onBtnBackMainClicked() {
        // Goes back in web history if possible; otherwise, or without a web view, hides the
        // button.
        if (webView != null) {
            if (webView.canGoBack())
                webView.goBack();
            else
                btnBackMain.setVisibility(View.GONE);
        } else {
            btnBackMain.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_more_main)
    public void onBtnMoreMainClicked() {
        showMenuPopup();
    }

    private void showMenuPopup() {
        // The popup is created once and toggled. Item listeners are reattached on every call.
        // Items 1 and 2 open fixed external shop sites, 3 opens search, 4 the cart, 5 the
        // logout confirmation and 6 the account screens.
        if (menuPopupWindow == null) {
            menuPopupWindow = new MenuPopupWindow(context, R.layout.bottombar);
        }
        // Width is reset to full screen on every call.
        menuPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        if (!menuPopupWindow.isShowing()) {
            // Dims the window to half alpha and shows the popup at the bottom of llMain.
            menuPopupWindow.setWindowAlpha(0.5f);
            menuPopupWindow.showAtLocation(llMain, Gravity.BOTTOM, 0, 0);
        } else {
            menuPopupWindow.dismiss();
        }
        menuPopupWindow.findContentView(R.id.rdbtn_1).setOnClickListener(view -> {
            Uri uri = Uri.parse("https://h5.m.taobao.com");

            StartActivityUtil.startActivityWithData(context, WebActivity.class, uri);
        });
        menuPopupWindow.findContentView(R.id.rdbtn_2).setOnClickListener(view -> {
            Uri uri = Uri.parse("https://m.jd.com/");

            StartActivityUtil.startActivityWithData(context, WebActivity.class, uri);
        });
        menuPopupWindow.findContentView(R.id.rdbtn_3).setOnClickListener(view -> {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("search", true);
            startActivity(intent);
        });
        menuPopupWindow.findContentView(R.id.rdbtn_4).setOnClickListener(view -> {
            StartActivityUtil.startActivity(context, ShoppingCartActivity.class);
        });
        menuPopupWindow.findContentView(R.id.rdbtn_5).setOnClickListener(view -> {
            showDialogLogout();
        });
        menuPopupWindow.findContentView(R.id.rdbtn_6).setOnClickListener(view -> {
            StartActivityUtil.startActivity(context, MineActivity.class);
        });
    }

    public void showDialogLogout() {
        // Stored in dialog so onDestroy can dismiss it; only confirming logs out.
        dialog = DialogUtils.showDialog(context, "注销", "是否注销？", null, null, new OnDialogListener() {
            @Override
            public void onConfirm() {
                logout();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick(R.id.titlebar_bg)
    public void onTitlebarBgClicked() {
        // Two taps on the title bar within 500 ms scroll the page to the top.
        scrollToTopOnDoubleBack();
    }

    @OnClick(R.id.tv_title)
    public void onTvTitleClicked() {
        scrollToTopOnDoubleBack();
    }

    @OnClick(R.id.iv_show_bar)
    public void onIvShowBarClicked() {
        // Brings back the bar hidden by the page's hideBar call.
        if (flBar.getVisibility() != View.VISIBLE) {
            flBar.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_add_cart)
    public void onBtnAddCartClicked() {
        // Loading stops before leaving. A logged-in user opens the cart; otherwise login replaces
        // the task and this activity finishes.
        webView.stopLoading();
        if (!Kits.Empty.check(BaseUser.getCurrentUser())) {
            StartActivityUtil.startActivity(context, ShoppingCartActivity.class);
        } else {
            Intent intent = new Intent(this, LoginActitivty.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.finish();
        }
    }
}
