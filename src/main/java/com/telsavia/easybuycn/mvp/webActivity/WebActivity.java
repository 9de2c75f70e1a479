/*
 * Runs an in-app shopping browser built on AgentWebX5 over an X5 WebView, with a coloured toolbar,
 * a search bar, a floating cart button and a bottom popup for ordering the product on the current
 * page. onCreate binds the views and creates the presenter, WebviewUtils and JsHandler, then
 * initListeners ends in initAgentWeb, which builds the web view, installs the clients and the
 * "android" script object, resolves the URL from the intent and loads it. The client callbacks
 * record each page in pageUrl, recolour the UI by host and pass the URL to the presenter. The
 * shopping buttons fill the popup from the presenter's product, and submitProductForm turns the
 * popup fields into an AddCartBean that submitCartBean hands back to the presenter. Script calls
 * reach the UI thread through JsHandler and act only when isSitePage accepts pageUrl; onDestroy
 * closes dialogs, destroys the web lifecycle and drops the references.
 */
package com.telsavia.easybuycn.mvp.webActivity;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.AgentWebX5Utils;
import com.just.agentwebX5.ChromeClientCallbackManager;
import com.just.agentwebX5.DefaultWebClient;
import com.just.agentwebX5.PermissionInterceptor;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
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
import com.telsavia.easybuycn.mvp.baseModel.bean.AddCartBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.ProductItem;
import com.telsavia.easybuycn.mvp.baseModel.bean.TypeBean;
import com.telsavia.easybuycn.mvp.login.view.LoginActitivty;
import com.telsavia.easybuycn.mvp.main.view.MainActivity;
import com.telsavia.easybuycn.mvp.main.view.ShoppingCartActivity;
import com.telsavia.easybuycn.utils.DensityUtils;
import com.telsavia.easybuycn.utils.DialogLoadingUtils;
import com.telsavia.easybuycn.utils.DialogUtils;
import com.telsavia.easybuycn.utils.DrawableUtils;
import com.telsavia.easybuycn.utils.MenuPopupWindow;
import com.telsavia.easybuycn.utils.SaveImage;
import com.telsavia.easybuycn.utils.SharedPrefUtils;
import com.telsavia.easybuycn.utils.StartActivityUtil;
import com.telsavia.easybuycn.utils.StatusBarUtils;
import com.telsavia.easybuycn.utils.StringUtils;
import com.telsavia.easybuycn.utils.ToastUtil;
import com.telsavia.easybuycn.utils.listener.OnDialogListener;
import com.telsavia.easybuycn.weight.CenterDialog;
import com.telsavia.easybuycn.weight.CustomPopWindow;
import com.telsavia.easybuycn.weight.ToastViewGravity;
import com.telsavia.easybuycn.weight.TypeView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements BGASwipeBackHelper.Delegate so the swipe-back helper created in initSwipeBack reports
 * support, slide, cancel and completion events back to this activity.
 */
public class WebActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {
    static {
        // Sits in a static initializer so compat vector drawables from resources are enabled
        // before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @BindView(R.id.btn_back_web)
    ImageView btnBackWeb;
    @BindView(R.id.toolbar_web)
    LinearLayout toolbarWeb;
    @BindView(R.id.btn_menu_web)
    ImageView btnMenuWeb;
    @BindView(R.id.layout_shopping)
    LinearLayout layoutShopping;
    @BindView(R.id.ll_webactivity)
    LinearLayout llWebactivity;
    /**
     * Fallback address that resolveIntentUrl returns when reading the intent throws.
     */
    private final String homeUrl = "https://m.baidu.com/";
    /**
     * URL taken from the intent, after unwrapBrowserUrl. It is null in search mode and empty when
     * the intent carries no data, and in both cases initAgentWeb loads nothing.
     */
    private String currentUrl = null;
    protected BGASwipeBackHelper swipeBackHelper;
    @BindView(R.id.toolbar_web_title)
    TextView toolbarWebTitle;
    @BindView(R.id.btn_close_web)
    ImageView btnCloseWeb;
    @BindView(R.id.btn_shopping)
    Button btnShopping;
    @BindView(R.id.btn_add_shopping_car)
    Button btnAddShoppingCar;
    //popupwindow
    private CustomPopWindow popWindow = null;
    /**
     * Only read by the empty check in setLayoutShoppingVisable.
     */
    private List<ProductItem> productItems = new ArrayList<>();
    /**
     * Product that the add-to-cart popup is built for. It comes from the presenter or from
     * createCurrentProduct, submitProductForm copies URL, title, seller and image from it, and
     * closePopWindow clears it.
     */
    private ProductItem currentProduct = null;
    /**
     * Props of the product in the open popup, set in showAddCartPopup. While it is null,
     * submitCartBean submits nothing except in its quick-collect case.
     */
    private List<TypeBean> typeBeans = null;
    private CenterDialog centerDialog = null;

    @BindView(R.id.btn_search_web)
    AppCompatImageView btnSearchWeb;
    @BindView(R.id.as_search)
    AppCompatSpinner asSearch;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.tv_search_go_web)
    TextView btnSearchGoWeb;
    @BindView(R.id.ll_search_view)
    LinearLayout llSearchView;
    private Context context;
    /**
     * Last URL reported by the web clients, written only through setPageUrl. It starts as "" so
     * the contains checks in the callbacks work before the first page, and isSitePage sees a null
     * host for it and returns false.
     */
    private String pageUrl = "";
    private Uri currentUri;
    @ColorInt
    private int themeColor = 0;
    @BindView(R.id.btn_add_cart)
    ImageView ivShoppingCar;
    @BindView(R.id.fl_btn_cart_bg)
    FrameLayout flBtnCartBg;
    @BindView(R.id.btn_cart_progressbar)
    CircularProgressBar btnCartProgressbar;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    @BindView(R.id.btn_back_hide)
    ImageView btnBackHide;
    /**
     * Value of the "toolbar" intent extra. After a cart page has hidden the toolbar, the title
     * callback brings it back only when this is true.
     */
    private boolean toolbarEnabled;
    private WebActivityPresenter presenter;
    /**
     * Last search URL built by performSearch. For type 1 it already contains the query, and
     * shouldOverrideUrlLoading reloads it when a site link contains "Search".
     */
    private String searchUrl = ApiUrl.searchUrl;
    private WebviewUtils webviewUtils;
    private MenuPopupWindow menuPopWindow;
    private Dialog pendingDialog;
    private Dialog logoutDialog;
    /**
     * 0 or 1 from the spinner, saved under the "search" preference key; performSearch uses it to
     * pick the search template and encoding.
     */
    private int searchType = 0;
    /**
     * Passed to JsHandler so the handler is given the activity through a weak reference.
     */
    private WeakReference<WebActivity> activityReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Swipe-back setup runs before super.onCreate, so the helper is in place before the
        // content view is set.
        initSwipeBack();
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because every @BindView field is
        // looked up in this view hierarchy.
        setContentView(R.layout.activity_web);
        activityReference = new WeakReference<>(this);
        context = this;
        presenter = new WebActivityPresenter(this);
        // Starts with the accent colour; updateShoppingForUrl later switches it per host.
        themeColor = ContextCompat.getColor(context, R.color.colorAccent);
        StatusBarUtils.setColor(this, themeColor);
        StatusBarUtils.setupWindow(getWindow());
        StatusBarUtils.setWindowColor(getWindow(), themeColor);
        // Binding has to finish before initListeners, which reads nearly every bound view.
        ButterKnife.bind(this);
        // Created before initListeners because initAgentWeb, through configureWebSettings and
        // initWebViewListeners, already calls into it.
        webviewUtils = new WebviewUtils(this);
        // Must exist before initAgentWeb registers the script object, whose logout and check
        // methods send messages to it.
        jsHandler = new JsHandler(activityReference);
        // Besides the listeners, this builds the web view and loads the first page.
        initListeners();
    }

    private void unwrapBrowserUrl() {
        if (currentUrl.startsWith("mttbrowser")) {
            String[] splited = currentUrl.split("url=");
            currentUrl = splited[splited.length - 1];
        }
    }

    /**
     * Reads the launch intent into currentUrl and the UI state. Data URI first, otherwise pageUrl;
     * then the search, toolbar and cart extras; then the host-based colouring. The result is
     * stored and also returned so callers can load it.
     */
    private String resolveIntentUrl() {
        try {
            Intent intent = getIntent();
            currentUri = intent.getData();
            if (null != currentUri) {
                currentUrl = currentUri.toString();
                unwrapBrowserUrl();
                Logger.d(currentUrl);
            } else {
                // Without intent data, pageUrl is used. On the first launch it is "", so nothing
                // loads; from onNewIntent it is the page on screen, which is loaded again.
                currentUrl = pageUrl;
            }
            if (intent.getBooleanExtra("search", false)) {
                llSearchView.setVisibility(View.VISIBLE);
                // Search mode clears the URL so that initAgentWeb skips loading and the user
                // starts from the search bar with the neutral accent colour.
                currentUrl = null;
                applyThemeColor(R.color.colorAccent);
                toolbarWebTitle.setText("搜索商品");
            } else {
                llSearchView.setVisibility(View.GONE);
            }
            // Both extras default to true, so a plain intent shows the toolbar and the floating
            // cart button.
            toolbarEnabled = intent.getBooleanExtra("toolbar", true);
            setToolbarVisible(toolbarEnabled);
            boolean showCart = intent.getBooleanExtra("cart", true);
            if (showCart) {
                flBtnCartBg.setVisibility(View.VISIBLE);
            } else {
                flBtnCartBg.setVisibility(View.GONE);
            }
            // With a null or empty URL, as in search mode, this only hides the shopping bar.
            updateShoppingForUrl(currentUrl);
        } catch (Exception e) {
            currentUrl = homeUrl;
            e.printStackTrace();
        }
        return currentUrl;
    }

    /**
     * Mirrors the toolbar's visibility so setToolbarVisible touches the view only on a real
     * change. The title callback also reads it to decide whether the cart button may reappear.
     */
    private boolean toolbarShown = true;

    /**
     * The toolbar and the small floating back button are swapped: hiding the toolbar shows
     * btnBackHide so the user can still navigate back.
     */
    void setToolbarVisible(boolean show) {
        if (show) {
            btnBackHide.setVisibility(View.GONE);
            if (!toolbarShown) {
                toolbarWeb.setVisibility(View.VISIBLE);
                toolbarShown = true;
            }
        } else {
            btnBackHide.setVisibility(View.VISIBLE);
            if (toolbarShown) {
                toolbarWeb.setVisibility(View.GONE);
                toolbarShown = false;
            }
        }
    }

    /**
     * Chooses colour and shopping-bar visibility by substring match, first match wins. A
     * marketplace host string anywhere in the URL, even inside a query parameter, counts. The four
     * marketplace hosts show the bar in their own colour; the site host and every other URL use
     * the accent colour and hide it.
     */
    void updateShoppingForUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setLayoutShoppingVisable(false);
        } else {
            if (url.contains("taobao.com")) {
                applyThemeColor(R.color.tb);
                setLayoutShoppingVisable(true);
            } else if (url.contains("tmall.com")) {
                applyThemeColor(R.color.tmall);
                setLayoutShoppingVisable(true);
            } else if (url.contains("jd.com")) {
                applyThemeColor(R.color.jd);
                setLayoutShoppingVisable(true);
            } else if (url.contains("1688.com")) {
                applyThemeColor(R.color.tb);
                setLayoutShoppingVisable(true);
            } else if (url.contains(WebviewUtils.SITE_HOST)) {
                applyThemeColor(R.color.colorAccent);
                setLayoutShoppingVisable(false);
            } else {
                applyThemeColor(R.color.colorAccent);
                setLayoutShoppingVisable(false);
            }
        }
    }

    /**
     * Turns a colour resource into themeColor and paints the status bar, window and toolbar with
     * it. Below API 21 the toolbar buttons also get a pressed-state background built from the same
     * colour. On 21 and later their existing backgrounds stay.
     */
    private void applyThemeColor(@ColorRes int colorResId) {
        themeColor = ContextCompat.getColor(context, colorResId);
        StatusBarUtils.setColor(this, themeColor);
        StatusBarUtils.setWindowColor(getWindow(), themeColor);
        toolbarWeb.setBackgroundColor(themeColor);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            btnBackWeb.setBackground(DrawableUtils.createPressedStateDrawable(themeColor));
            btnMenuWeb.setBackground(DrawableUtils.createPressedStateDrawable(themeColor));
            btnCloseWeb.setBackground(DrawableUtils.createPressedStateDrawable(themeColor));
            btnSearchWeb.setBackground(DrawableUtils.createPressedStateDrawable(themeColor));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because resolveIntentUrl reads getIntent() and would
        // otherwise see the old extras.
        setIntent(intent);
        currentUrl = resolveIntentUrl();
        if (null != webView)
            webView.loadUrl(currentUrl);
    }

    /// WebView 设置
    private WebView webView;
    private WebSettings webSettings;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;

    /**
     * Removes three script interfaces the platform web view may register by itself. It also turns
     * off file access and password saving, allows pinch zoom without on-screen controls, syncs
     * cookies and enables DOM storage. Because it runs before the first loadUrl in initAgentWeb,
     * the first request already carries the synced cookies.
     */
    void configureWebSettings() {
        webSettings = webView.getSettings();
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webviewUtils.syncCookies(context);
        webSettings.setDomStorageEnabled(true);
        try {
            // If reaching the X5 extension throws, webviewUtils.checkWebviewCore runs instead and
            // the scrollbar setting is skipped.
            webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        } catch (Exception e) {
            webviewUtils.checkWebviewCore();
            e.printStackTrace();
        }
    }

    /**
     * Builds the chrome and view clients into fields that the AgentWebX5 builder reads, so
     * initAgentWeb must call this before building; otherwise the builder would receive nulls.
     */
    void createWebClients() {
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                webviewUtils.updateProgress(newProgress);

                // Without braces, the inner if is the whole body of the progress check. On the
                // site About page, every progress step from 30 to 99 injects a script that hides
                // divs whose class is exactly 'simplebar simpt'. onPageFinished repeats it at the
                // end.
                if (newProgress >= 30 && newProgress < 100)
                if (pageUrl.contains(WebviewUtils.SITE_HOST + "/About")) {
                    String js = "javascript:var divs= document.getElementsByTagName('div');for(var i=0;i<divs.length;i++){if(divs[i].className=='simplebar simpt'){divs[i].style.display = 'none';divs[i].style.visibility= 'hidden';}}";
                    view.loadUrl(js);
                }
            }
        };
        webViewClient = new WebViewClient() {
            // 在点击请求的是链接时才会调用，重写此方法返回true表明只在WebView中加载网页，不会调用系统其他浏览器加载网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(url);
                // webviewUtils decides first; true means the URL is already handled and the web
                // view must not load it.
                boolean isContinue = webviewUtils.shouldOverrideUrl(view, url);
                // Online, the cache mode is put back to LOAD_DEFAULT. Offline, it switches to
                // cache-first, and the method returns without calling the presenter or updating
                // pageUrl.
                if (AgentWebX5Utils.checkNetwork(view.getContext())) {
                    //有网络
                    if(webSettings.getCacheMode() != WebSettings.LOAD_DEFAULT){
                        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    }
                    // Site links other than the cart are not loaded here. A "Search" link loads
                    // searchUrl; a "Pay" link opens MainActivity with the URL; every non-search
                    // site link then finishes this activity. isContinue is set to true so the
                    // original link is not loaded.
                    if (!isContinue) {
                        if (url.contains(WebviewUtils.SITE_HOST) && !url.contains("Cart")) {
                            if (url.contains("Search")) {
                                view.loadUrl(searchUrl);
                            }else {
                                if (url.contains("Pay")) {
                                    StartActivityUtil.startActivityWithData(context, MainActivity.class, Uri.parse(url));
                                }
                                finish();
                            }
                            isContinue = true;
                        }
                        // The presenter gets the URL even when the link was intercepted or the
                        // activity is finishing.
                        getP().loadProductFromUrl(url);
                    }
                    // Recorded even for links that were intercepted, so pageUrl can briefly name a
                    // page that never loads until onPageStarted or onPageFinished overwrites it.
                    setPageUrl(url);
                } else {
                    //无网络
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
                return isContinue;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load, so a page with any certificate error is not shown.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Recording the URL at page start lets progress callbacks and the title callback
                // check the new page before it finishes loading.
                setPageUrl(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.d("onPageFinished: " + url);
                // Recolouring comes before the site-specific steps. For a site URL containing
                // "Public/logout", logout() runs and the early return skips the product lookup and
                // cart refresh.
                setPageUrl(url);

                updateShoppingForUrl(url);
                webviewUtils.dismissDialogs();
                if (url.contains(WebviewUtils.SITE_HOST)) {
                    if (url.contains("Public/logout")) {
                        logout();
                        return;
                    }
                    if (url.contains("About")) {
                        String js = "javascript:var divs= document.getElementsByTagName('div');for(var i=0;i<divs.length;i++){if(divs[i].className=='simplebar simpt'){divs[i].style.display = 'none';divs[i].style.visibility= 'hidden';}}";
                        view.loadUrl(js);
                    }
                    // Every site page gets the hideBuyCar() script call, and About pages also get
                    // the div-hiding script.
                    view.loadUrl("javascript:hideBuyCar()");
                }
                webviewUtils.onPageFinished(view, url);
                super.onPageFinished(view, url);
                WebActivityPresenter presenter = getP();
                // Passes each finished URL to the presenter for product lookup. The cart count is
                // refreshed only when the "cart" extra is true, its default.
                presenter.loadProductFromUrl(url);
                if (getIntent().getBooleanExtra("cart", true)) presenter.refreshCartCount();

                try {
                    // The cast assumes the cart button sits in a FrameLayout; any failure is
                    // caught and the margins stay as they were. On the search-results page this
                    // hides the shopping bar after updateShoppingForUrl may have shown it, and
                    // sets margins of 3dp left and 130dp bottom; other pages get 10dp and 55dp.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flBtnCartBg.getLayoutParams();
                    if (url.contains("ai.m.taobao.com/search")) {
                        setLayoutShoppingVisable(false);
                        params.setMargins(DensityUtils.dp2px(context, 3), 0, 0, DensityUtils.dp2px(context, 130));
                    } else {
                        params.setMargins(DensityUtils.dp2px(context, 10), 0, 0, DensityUtils.dp2px(context, 55));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * The only writer of pageUrl, called from all three client callbacks.
     */
    private void setPageUrl(String url) {
        pageUrl = url;

    }

    /**
     * Created in initListeners before initAgentWeb hands it to the builder.
     */
    ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;

    /**
     * Only logs the request and returns false, so AgentWebX5 is not stopped from handling the
     * permission request itself.
     */
    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Logger.d("url:" + url + "  permission:" + permissions + " action:" + action);
            return false;
        }
    };

    /**
     * requestEach emits one Permission result for each entry of AppContext.PERMISSIONS. The
     * results are ignored and the subscription is not kept.
     */
    public void checkPermission() {
        RxPermissions rxPermission = new RxPermissions(this);

        rxPermission
                .requestEach(AppContext.PERMISSIONS)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // 授权结果不做处理
                    }
                });
    }

    /**
     * The order matters: titleCallback must exist before initAgentWeb passes it to the builder.
     * The spinner is restored from preferences before its listener is attached, and the shopping
     * buttons start disabled.
     */
    void initListeners() {
        titleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Uses pageUrl, already updated in onPageStarted. On the site cart page the title
                // is fixed and both the toolbar and the cart button are hidden. Other pages show
                // their own title and restore the toolbar only when toolbarEnabled is true.
                if (pageUrl.contains(WebviewUtils.SITE_HOST) && pageUrl.contains("Cart")) {
                    toolbarWebTitle.setText("结算确认");
                    setToolbarVisible(false);
                    flBtnCartBg.setVisibility(View.GONE);
                } else {
                    toolbarWebTitle.setText(title);
                    if (toolbarEnabled) setToolbarVisible(true);
                    // The cart button comes back only while the toolbar is shown, so it stays
                    // hidden on pages shown without a toolbar.
                    if (flBtnCartBg.getVisibility() != View.VISIBLE && toolbarShown)
                        flBtnCartBg.setVisibility(View.VISIBLE);
                }
            }
        };
        // A long press on back closes the whole activity instead of stepping back in the page
        // history.
        btnBackWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                finish();
                return true;
            }
        });
        // A long press on the toolbar scrolls the page back to the top.
        toolbarWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                webView.getView().scrollTo(0, 0);
                return true;
            }
        });

        searchType = SharedPrefUtils.getInt("search");
        // Stored type 1 selects the second spinner entry; any other stored value keeps the first.
        if (searchType == 1) {
            asSearch.setSelection(1);
        }
        asSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every position other than 0 maps to type 1, and the choice is saved at once so
                // the next activity starts with it.
                if (position == 0) {
                    searchType = 0;
                } else {
                    searchType = 1;
                }
                SharedPrefUtils.putInt("search", searchType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only the key-down of Enter searches; the matching key-up returns false, so one
                // press runs one search.
                if (event != null && (KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    performSearch();
                    handled = true;
                }
                return handled;
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is given in pixels and only exists from API 21.
            ivShoppingCar.setElevation(4);
        }

        //long clicked   添加购物车
        ivShoppingCar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (layoutShopping.getVisibility() == View.GONE) {
                    setLayoutShoppingVisable(true);
                } else {
                    setLayoutShoppingVisable(false);
                }
                return true;
            }
        });

        // Animates changes to llWebactivity's child layout for 200 ms.
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(200);
        llWebactivity.setLayoutTransition(transition);
        // The shopping buttons start disabled and dimmed to 0.8 alpha.
        setLayoutShoppingEnabled(false);
        checkPermission();
        initAgentWeb();

        // The multi-window check only exists from API 24. This covers starting in split screen;
        // onMultiWindowModeChanged covers later switches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode()) {
                showSplitScreenToast();
            }
        }
    }

    private void performSearch() {
        String content = edtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("请输入内容");
        } else {
            if (null != webView) {
                String url = "";
                if (StringUtils.isUrl(content)) {
                    if (!content.startsWith("http")) {
                        url = "http://" + content;
                    } else {
                        url = content;
                    }
                    webView.loadUrl(url);
                } else {
                    try {
                        if (searchType == 0) {
                            searchUrl = ApiUrl.searchUrl;
                            webView.loadUrl(searchUrl
                                    + "?key="
                                    + URLEncoder.encode(content, "GBK"));
                        } else {
                            searchUrl = ApiUrl.taobaoSearchUrl;
                            searchUrl = searchUrl.replace("word", URLEncoder
                                    .encode(content, "UTF-8"));
                            webView.loadUrl(searchUrl);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The search bar is hidden even if webView is null. If no view has focus,
            // getCurrentFocus() is null and the resulting exception is caught.
            llSearchView.setVisibility(View.GONE);
            try {
                InputMethodManager inputMan = (InputMethodManager) getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                inputMan
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /// AgentWebX5相关
    private AgentWebX5 agentWeb;

    /**
     * Builds the web view inside llWebactivity at full size with a 2-pixel top progress indicator.
     * It also sets the permission interceptor, title callback and both clients, asks before
     * opening other apps, and intercepts unknown schemes. go(null) passes no URL; the first page
     * is loaded below only after settings, script object and listeners are in place.
     */
    private void initAgentWeb() {
        createWebClients();
        agentWeb = AgentWebX5.with(this)
                .setAgentWebParent(llWebactivity, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setIndicatorColorWithHeight(ActivityCompat.getColor(context, R.color.pink_light), 2
                )
                .setPermissionInterceptor(permissionInterceptor)
                .setReceivedTitleCallback(titleCallback)
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownScheme()
                .createAgentWeb()
                .ready()
                .go(null);
        // From here on the X5 WebView is used directly for settings, listeners and loads.
        webView = agentWeb.getWebCreator().get();
        configureWebSettings();
        addJsInterface();
        initWebViewListeners();
        // An empty URL, either without intent data or in search mode, leaves the page blank until
        // the user searches.
        currentUrl = resolveIntentUrl();
        if (!TextUtils.isEmpty(currentUrl)) {
            webView.loadUrl(currentUrl);
        }
    }

    private void addJsInterface() {
        // Page script reaches this object as window.android; only its @JavascriptInterface methods
        // can be called.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsAndroidInterface());
    }

    /**
     * Bridge methods are not called on the UI thread, so logout and easybuycnCheck send messages
     * to jsHandler instead of touching views themselves.
     */
    private class JsAndroidInterface {
        @JavascriptInterface
        public Boolean isAPPFunction() {//js可调用的java方法
            // Always returns true so a page can tell it is running inside the app.
            Logger.t("isAPPFunction").d("网页端确认app模式");
            return true;
        }

        @JavascriptInterface
        public void logout() {
            Message message = new Message();
            // what 1 asks JsHandler for the logout confirmation dialog.
            message.what = 1;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void easybuycnCheck(String content) {
            Logger.t("easybuycnCheck").d(content);
            Message msg = new Message();
            // what 2 makes JsHandler call getWXInfo() on the page; the content argument is only
            // logged.
            msg.what = 2;
            jsHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void yourMethod(String msg) {
            // Shows whatever text the page passes as a long toast.
            ToastUtil.showLongToast(msg);
        }
    }

    /**
     * releaseResources clears its queued messages and nulls it.
     */
    private JsHandler jsHandler;

    /**
     * Created on the main thread in onCreate without a Looper argument, so its messages are
     * handled on that thread's Looper. The activity is read from the weak reference once, in the
     * constructor.
     */
    private static class JsHandler extends Handler {
        private WebActivity activity;

        public JsHandler(WeakReference<WebActivity> weakReference) {
            activity = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // The host check uses pageUrl at the moment the message is handled, not when the
            // script made the call; messages from any other page are dropped.
            if (!activity.isSitePage()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The dialog is kept in logoutDialog so dismissPopups can close it when the
                    // activity is destroyed.
                    activity.logoutDialog = DialogUtils.showDialog(activity, "注销", "是否注销？", null,
                            null, new OnDialogListener() {
                                @Override
                                public void onConfirm() {
                                    if (activity != null) {
                                        activity.logout();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    break;
                case 2:
                    // The callback object from webviewUtils.createPayCallback receives the result
                    // of getWXInfo().
                    activity.agentWeb.getJsEntraceAccess().callJs("javascript:getWXInfo()",
                            activity.webviewUtils.createPayCallback());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 当前页面是否为易买自己的网站：js 接口只为它注销和取支付信息
     */
    private boolean isSitePage() {
        // Accepts the site host itself, ignoring case, or any subdomain of it. For example "m."
        // plus the host passes, while a host that merely ends with the same letters without a dot
        // before them fails. pageUrl "" has a null host and fails.
        String host = Uri.parse(pageUrl).getHost();
        return host != null && (host.equalsIgnoreCase(WebviewUtils.SITE_HOST)
                || host.toLowerCase(Locale.ROOT).endsWith("." + WebviewUtils.SITE_HOST));
    }

    /**
     * Fallback product with only the page URL and toolbar title; price, image and props stay
     * unset.
     */
    private void createCurrentProduct() {
        currentProduct = new ProductItem();
        currentProduct.setUrl(pageUrl);
        currentProduct.setTitle(toolbarWebTitle.getText().toString().trim());
    }

    /**
     * Type 0 marks "buy now". The presenter's parsed product is preferred, and the page fallback
     * is used only when the presenter has none.
     */
    @OnClick(R.id.btn_shopping)
    public void onShoppingViewClicked() {
        currentProduct = getP().getProductItem();
        if (currentProduct == null) {
            createCurrentProduct();
        }
        showAddCartPopup("立即代购", 0, currentProduct);
    }

    /**
     * Same as the buy-now button, but with type 1, which marks "add to cart".
     */
    @OnClick(R.id.btn_add_shopping_car)
    public void onAddShoppingCarClicked() {
        currentProduct = getP().getProductItem();
        if (currentProduct == null) {
            createCurrentProduct();
        }
        showAddCartPopup("加入购物车", 1,
                currentProduct);
    }

    @OnClick(R.id.btn_add_cart)
    public void onShoppingCar() {
        // Without a current user, login is opened in a fresh task, which clears this one, and this
        // activity finishes. Otherwise the cart screen opens with type "web".
        if (Kits.Empty.check(BaseUser.getCurrentUser())) {
            Router.newIntent(this).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .to(LoginActitivty.class).launch();
            finish();
        } else {
            Router.newIntent(this).to(ShoppingCartActivity.class).putString("type","web").launch();
        }
    }

    /**
     * Inflates the order popup and fills it from productItem. If the product has no title, the
     * toolbar title is used and price and freight are blanked for manual entry. Type views are
     * built before the popup is shown; listeners are bound after showAtLocation with the same
     * views.
     */
    private void showAddCartPopup(String buttonText, final int type, ProductItem productItem) {

        View view = LayoutInflater.from(this).inflate(R.layout.add_into_shopping_cart, null);
        LinearLayout llAlpha = view.findViewById(R.id.ll_alpha);
        Button confirm_btn = view.findViewById(R.id.item_confirm_btn);
        ImageView item_image = view.findViewById(R.id.item_image);
        final TextView item_title = view.findViewById(R.id.item_title);
        TextView seller = view.findViewById(R.id.seller);
        TextView internal_sh = view.findViewById(R.id.internal_shipping);
        final EditText goods_price_tv = view.findViewById(R.id.goods_price_tv);
        final TextView num_tv = view.findViewById(R.id.num_tv);
        final TextView item_choice_type = view.findViewById(R.id.item_choice_type);
        final TextView item_remark = view.findViewById(R.id.item_remark);
        final LinearLayout item_typecontent_layout = view.findViewById
                (R.id.item_typecontent_layout);
        HashMap<String, String> price_json = null;
        // With a null product, the fields keep their layout defaults and no type rows are added.
        if (!Kits.Empty.check(productItem)) {
            (Glide.with(this).load(productItem.getImage())
                    .placeholder(R.drawable.product_normal)
                    .error(R.drawable.product_normal))
                    .dontAnimate()
                    .override(200, 200).into(item_image);
            // The props also go into the typeBeans field, which the update-price button and
            // submitCartBean read later.
            typeBeans = productItem.getProps();
            price_json = productItem.getPrice_json();
            item_title.setText(productItem.getTitle() + "");
            seller.setText(productItem.getShop_name() + "");
            goods_price_tv.setText(productItem.getCurrentPrice() + "");
            internal_sh.setText("￥ " + productItem.getShipping_fee());
            if (Kits.Empty.check(productItem.getTitle())) {
                item_title.setText(toolbarWebTitle.getText());
                goods_price_tv.setText("");
                internal_sh.setText("￥ ");
            }
            //类型选择
            bindTypeViews(goods_price_tv, item_choice_type, item_remark, item_image,
                    item_typecontent_layout, typeBeans, price_json);
        }
        confirm_btn.setText(buttonText);
        llAlpha.setAlpha(0.5f);

        // Only the reference to an earlier popup is dropped here; that popup is not dismissed.
        if (popWindow != null)
            popWindow = null;
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setContentView(view)
                .setAnimationStyle(R.style.popwindow_anim_bottom_style)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .build()
                .showAtLocation(llWebactivity, Gravity.BOTTOM, 0, 0);

        bindPopupListeners(view, type, productItem, confirm_btn, num_tv,
                goods_price_tv, internal_sh, item_remark);
    }

    /**
     * Adds one TypeView per prop and keeps the label in step with the choices. It starts as "请选择 "
     * followed by each key and a space. A choice removes " key" from the label, and once only the
     * prefix is left, the label turns into "已选择:" plus every chosen value. For props A and B, the
     * label goes "请选择 A B " → "请选择 B " → "已选择:a b ".
     */
    private void bindTypeViews(final EditText goods_price_tv, final TextView item_choice_type,
                               final TextView item_remark, final ImageView item_image, final LinearLayout item_typecontent_layout, final List<TypeBean> props, final HashMap<String,
            String> price_json) {
        StringBuffer stringBuffer = new StringBuffer();
        // With no props, the label starts empty and no rows are added.
        stringBuffer.append(props.isEmpty() ? "" : "请选择 ");
        final TypeView.SelectedChangeInterface selectedChangeInterface = new TypeView.SelectedChangeInterface() {
            @Override
            public void onTypeSelected(TypeBean typeBean) {
                String choiceText = item_choice_type.getText().toString();
                String price = typeBean.getPriceJson();
                String img = typeBean.getImg();
                // A choice with its own image or price replaces the popup's picture or price
                // field.
                if (!TextUtils.isEmpty(img)) {
                    Glide.with(context).load(img).into(item_image);
                }
                if (!TextUtils.isEmpty(typeBean.getPriceJson())) {
                    goods_price_tv.setText(price);
                }
                // Every prop whose key equals the chosen one is marked selected and gets the
                // chosen content; submitCartBean and checkTypesAndUpdatePrice rely on these flags.
                for (TypeBean type : props) {
                    if (type.getKey().equals(typeBean.getKey())) {
                        type.setSelected(true);
                        type.setSelectContent(typeBean.getSelectContent());
                    }
                }
                if (choiceText.contains("请选择")) {
                    choiceText = choiceText.replace(" " + typeBean.getKey(), "");
                    if (TextUtils.isEmpty(choiceText.replace("请选择 ", ""))) {
                        StringBuffer selectedText = new StringBuffer();
                        selectedText.append("已选择:");
                        for (TypeBean type : props) {
                            selectedText.append(type.getSelectContent()).append(" ");
                        }
                        // The remark field gets the same list without the "已选择:" prefix, and
                        // submitProductForm sends it as the product remark.
                        item_choice_type.setTextColor(getResources().getColor(R.color.pink_ffd));
                        item_choice_type.setText(selectedText.toString());
                        item_remark.setText(selectedText.toString().replaceAll("已选择:", ""));
                    } else {
                        item_choice_type.setText(choiceText);
                    }
                } else {
                    // Once everything has been chosen, every later choice rebuilds the full list.
                    StringBuffer selectedText = new StringBuffer();
                    selectedText.append("已选择:");
                    for (TypeBean type : props) {
                        selectedText.append(type.getSelectContent()).append(" ");
                    }

                    item_choice_type.setText(selectedText.toString());
                    item_remark.setText(selectedText.toString().replaceAll("已选择:", ""));
                }
            }
        };
        for (TypeBean type : props) {
            TypeView typeView = new TypeView(type, price_json, this);
            typeView.setSelectedChangeInterface(selectedChangeInterface);
            item_typecontent_layout.addView(typeView);
            stringBuffer.append(type.getKey()).append(" ");
        }
        item_choice_type.setText(stringBuffer.toString());
    }

    /**
     * One listener handles every popup button by view id: close, minus, plus, confirm and update
     * price. The minus button never goes below 1, plus has no upper limit, and a count that is not
     * a number is left unchanged.
     */
    private void bindPopupListeners(View contentView, final int type, final ProductItem productItem, final Button addCartView, final TextView goodsNumberTextView, final EditText goodsPriceTextView, final TextView tvFreight, final TextView item_remark) {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.item_close:
                        closePopWindow();
                        break;
                    case R.id.sub_tv:
                        try {
                            int prodCount = Integer.parseInt(goodsNumberTextView.getText()
                                    .toString().trim());
                            if (prodCount > 1) {
                                goodsNumberTextView.setText((prodCount - 1) + "");
                            } else {
                                goodsNumberTextView.setText("1");
                                toToastMsg("宝贝已经不能再减少了");
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.add_tv:
                        try {
                            int prodCount = Integer.parseInt(goodsNumberTextView.getText()
                                    .toString().trim());
                            goodsNumberTextView.setText((prodCount + 1) + "");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.item_confirm_btn:
                        // Both types go through the same steps and differ only in the type passed
                        // on. With a null product nothing happens. If gotoLogin returns false, the
                        // login screen has already been started and this activity is finishing.
                        if (type == 0) {//立即购买
                            if (!Kits.Empty.check(productItem)) {
                                if (gotoLogin()) {
                                    submitProductForm(goodsPriceTextView, goodsNumberTextView,
                                            tvFreight, item_remark, type);
                                } else {
                                    ToastUtil.showShortToast("商品信息填写不完整");
                                }
                            }
                        } else {//加入购物车
                            if (!Kits.Empty.check(productItem)) {
                                if (gotoLogin()) {
                                    submitProductForm(goodsPriceTextView, goodsNumberTextView,
                                            tvFreight, item_remark, type);
                                } else {
                                    ToastUtil.showShortToast("商品信息填写不完整");
                                }
                            }
                        }
                        break;
                    case R.id.update_price:
                        // Uses the typeBeans field, that is, the props of the product this popup
                        // was built for.
                        checkTypesAndUpdatePrice(typeBeans, goodsPriceTextView, tvFreight,
                                item_remark, addCartView);
                        break;
                }
            }
        };

        contentView.findViewById(R.id.item_close).setOnClickListener(listener);
        contentView.findViewById(R.id.sub_tv).setOnClickListener(listener);
        contentView.findViewById(R.id.add_tv).setOnClickListener(listener);
        contentView.findViewById(R.id.update_price).setOnClickListener(listener);
        // The confirm button found in showAddCartPopup takes the listener; the price field is also
        // registered, but no switch case handles its id.
        if (null != addCartView) {
            addCartView.setOnClickListener(listener);
            goodsPriceTextView.setOnClickListener(listener);
        } else {
            contentView.findViewById(R.id.item_confirm_btn).setOnClickListener(
                    listener);
            contentView.findViewById(R.id.goods_price_tv);
            contentView.findViewById(R.id.num_tv);
        }
    }

    /**
     * Returns true when a user is logged in. Otherwise it opens login in a fresh task, finishes
     * this activity and returns false.
     */
    public boolean gotoLogin() {
        boolean status;
        if (Kits.Empty.check(BaseUser.getCurrentUser())) {
            Intent intent = new Intent(this, LoginActitivty.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            status = false;
        } else {
            status = true;
        }
        return status;
    }

    public void setTvCartCount() {
        if (null != tvCartCount) {
            // The count is read from the "count" preference, not passed in.
            tvCartCount.setText("" + SharedPrefUtils.getInt("count"));
        }
    }

    public void toPayOfH5() {
        // Opens a second WebActivity on the site cart page; its title callback hides the toolbar
        // and cart button there.
        Uri uri = Uri.parse(ApiUrl.baseUrl +"/Cart/index.html");
        StartActivityUtil.startActivityWithData(context, WebActivity.class, uri);
        closePopWindow();

    }

    /**
     * If the bean has neither URL nor name, it is a quick collect: URL and title are taken from
     * the web view and toolbar, seller and image are set to "", and it is submitted without
     * checking props. Otherwise every prop must be selected; an empty list passes, and a null
     * typeBeans submits nothing.
     */
    private void submitCartBean(AddCartBean productReq, int type) {
        if (!Kits.Empty.check(productReq)) {
            if (TextUtils.isEmpty(productReq.getProductUrl()) && TextUtils.isEmpty(productReq.getProductName())) {//一键快收
                productReq.setProductUrl(webView.getUrl());
                productReq.setProductName(toolbarWebTitle.getText().toString());
                productReq.setSeller("");
                productReq.setImage("");
                getP().addToCart(productReq, type);
                return;
            }
            if (typeBeans != null) {
                boolean allSelect = true;
                for (TypeBean typeBean : typeBeans) {
                    if (!typeBean.isSelected()) {
                        allSelect = false;
                        break;
                    }
                }
                if (allSelect) {
                    getP().addToCart(productReq, type);
                } else {
                    toToastMsg("请先选择商品属性");
                }
            }
        }
    }

    /**
     * Validates the popup fields and fills an AddCartBean. The price must be present and numeric,
     * the count an integer, and the freight has its "￥" removed. Blank freight counts as 0, so "￥
     * 12.5" becomes 12.5 and "￥ " becomes 0. Any parse failure ends in the incomplete-information
     * toast.
     */
    private void submitProductForm(TextView goodsPriceTextView, TextView goodsNumberTextView, TextView tvFreight, TextView item_remark, int type) {
        try {
            String price = goodsPriceTextView.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                ToastUtil.showShortToast("请填写商品价格");
            } else {
                float prodPrice = Float.parseFloat(price);
                int prodCount = Integer.parseInt(goodsNumberTextView.getText().toString().trim());
                String freightText = tvFreight.getText().toString();
                freightText = freightText.replace("￥", "").trim();
                float sendPrice = 0.0f;
                if (TextUtils.isEmpty(freightText.trim())) {
                    sendPrice = 0.0f;
                } else {
                    sendPrice = Float.parseFloat(freightText.trim());
                }
                AddCartBean productReq = new AddCartBean();
                // Both calls require a logged-in user; the confirm handler checks this through
                // gotoLogin first.
                productReq.setU_name(BaseUser.getCurrentUser().getLogin_name());
                productReq.setU_password(BaseUser.getCurrentUser().getPassword());
                productReq.setProductUrl(currentProduct.getUrl());
                productReq.setProductPrice(prodPrice);
                productReq.setProductNum(prodCount);
                // A negative freight is not set on the bean.
                if (sendPrice >= 0) {
                    productReq.setProductSendPrice(sendPrice);
                }
                productReq.setSource("ANDROID");
                productReq.setProductName(currentProduct.getTitle());
                productReq.setProductRemark(item_remark.getText().toString().trim());
                if (!TextUtils.isEmpty(currentProduct.getSeller())) {
                    productReq.setSeller(currentProduct.getSeller());
                }
                if (!TextUtils.isEmpty(currentProduct.getImage())) {
                    productReq.setImage(currentProduct.getImage());
                }
                submitCartBean(productReq, type);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtil.showShortToast("商品信息填写不完整");
        }
    }

    /**
     * With props, every one must be selected before the price dialog opens, and the dialog then
     * hides the name row (isAdd -1). Without props, as for a page-built product, the dialog opens
     * with the name row (isAdd 0).
     */
    private void checkTypesAndUpdatePrice(List<TypeBean> typeBeans, final TextView goodsPriceTextView, final TextView tvFreight, final TextView item_remark, Button view) {
        if (!Kits.Empty.check(typeBeans)) {
            boolean allSelected = true;
            for (TypeBean type : typeBeans) {
                if (!type.isSelected()) {
                    allSelected = false;
                    break;
                }
            }
            if (allSelected) {
                showUpdatePriceDialog(goodsPriceTextView, tvFreight, item_remark,
                        view, -1);
            } else {
                toToastMsg("请先选择商品属性");
            }
        } else {
            showUpdatePriceDialog(goodsPriceTextView, tvFreight, item_remark, view,
                    0);
        }
    }

    /**
     * Lets the user correct price, freight, remark and, when isAdd is 0, the product name. Freight
     * and remark are filled from the popup, with "￥" removed from the freight; the price field
     * starts empty. The ids listed in the CenterDialog constructor are the views whose clicks
     * reach the listener below.
     */
    private void showUpdatePriceDialog(final TextView goodsPriceTextView, final TextView tvFreight, final TextView item_remark, Button view, final int isAdd) {
        if (!Kits.Empty.check(goodsPriceTextView)) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.view_update_price,
                    null);
            centerDialog = new CenterDialog(this.context, dialogView,
                    new int[]{R.id.update_close, R.id.update_goods_price,
                            R.id.update_delivery_fee, R.id.update_goods_tips,
                            R.id.update_confirm, R.id.update_goods_name});
            TextView update_delivery_fee = dialogView.findViewById(R.id.update_delivery_fee);
            TextView update_goods_tips = dialogView.findViewById(R.id.update_goods_tips);
            update_delivery_fee.setText(tvFreight.getText().toString().replace
                    ("￥", "").trim());
            update_goods_tips.setText(item_remark.getText());
            LinearLayout ll_update_name = dialogView.findViewById(R.id.ll_update_name);
            EditText update_goods_name = dialogView.findViewById(R.id.update_goods_name);
            // With isAdd 0, the name row is shown and starts with the toolbar title.
            if (isAdd == 0) {
                ll_update_name.setVisibility(View.VISIBLE);
                update_goods_name.setText(toolbarWebTitle.getText());
            } else {
                ll_update_name.setVisibility(View.GONE);
            }
            if (centerDialog.isShowing()) centerDialog.dismiss();
            centerDialog.setOnCenterItemClickListener(new CenterDialog
                    .OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(CenterDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.update_close:
                            centerDialog.dismiss();
                            centerDialog = null;
                            break;
                        case R.id.update_confirm:
                            EditText update_goods_price = dialog.findViewById(R.id.
                                    update_goods_price);
                            EditText update_delivery_fee = dialog
                                    .findViewById(R.id.update_delivery_fee);
                            EditText update_goods_tips = dialog.findViewById(R.id
                                    .update_goods_tips);
                            EditText update_name = dialog.findViewById(R.id
                                    .update_goods_name);

                            String newPrice = update_goods_price.getText().toString().trim();
                            String fee = update_delivery_fee.getText().toString().trim();
                            String tips = update_goods_tips.getText().toString().trim();
                            String name = update_name.getText().toString().trim();
                            // Price and freight are both required. On confirm they are written
                            // back to the popup, with the freight in "￥ " form, because
                            // submitProductForm strips that prefix again.
                            if (TextUtils.isEmpty(newPrice) || TextUtils.isEmpty(fee)) {
                                toToastMsg("请输入修改的价格和备注内容");
                            } else {
                                goodsPriceTextView.setText(newPrice);
                                tvFreight.setText("￥ " + fee);
                                item_remark.setText("" + tips);
                                // With the name row shown, an empty name keeps the dialog open,
                                // although price, freight and remark have already been written
                                // back.
                                if (isAdd == 0) {
                                    if (!TextUtils.isEmpty(name)) {
                                        currentProduct.setTitle(name);
                                        centerDialog.dismiss();
                                        centerDialog = null;
                                    } else {
                                        toToastMsg("请输入商品名称");
                                    }
                                } else {
                                    centerDialog.dismiss();
                                    centerDialog = null;
                                }
                            }
                            break;

                        default:
                            break;
                    }
                }
            });

            centerDialog.show();
        }
    }

    /**
     * Clears currentProduct and typeBeans only when a popup exists, so both survive until the
     * popup is closed.
     */
    public void closePopWindow() {
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow = null;
            currentProduct = null;
            typeBeans = null;
        }
    }

    public Dialog showAddCartDialog() {
        // Returns the loading dialog so its caller can later pass it to closeAddCartDialog.
        return DialogLoadingUtils.showLoadingDialog(context, "正在加入购物车...");
    }

    public void closeAddCartDialog(Dialog dialog) {
        if (dialog != null) {
            DialogLoadingUtils.closeDialog(dialog);
        }
    }

    /**
     * Every call also refreshes the cart label from preferences, so validation messages and
     * results update the count as well.
     */
    public void toToastMsg(String msg) {
        ToastViewGravity toastView = ToastViewGravity.create(context, msg, Toast.LENGTH_SHORT);
        if (toastView != null) {
            toastView.setGravity(Gravity.CENTER, 0, 0);
            toastView.show();
        }
        setTvCartCount();
    }

    /**
     * Last touch position on the web view in pixels, 100 until the first touch, used to place the
     * image long-press menu.
     */
    private int touchX = 100;
    private int touchY = 100;

    private void initWebViewListeners() {
        webView.setDownloadListener(webviewUtils.createDownloadListener(context));
        webView.setDownloadListener(webviewUtils.createDownloadListener(context));
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false only records the position; the web view still handles the touch.
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                return false;
            }
        });
        btnMenuWeb.setOnClickListener((v) -> {
            toggleMenu();
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on an unknown target does nothing. Otherwise pageUrl decides
                // whether the add-to-cart entry is offered: it must contain "item" or "/offer/",
                // or "core/detail" together with one of three marketplace host fragments.
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult != null) {
                    final int type = hitTestResult.getType();
                    Logger.d("type:" + type + " " + hitTestResult.getExtra());
                    if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    } else {
                        boolean isProductPage = false;
                        if (pageUrl.contains("item") || pageUrl.contains("/offer/")) {//淘宝，天猫
                            isProductPage = true;
                        } else {
                            if (pageUrl.contains("core/detail")) {//京东
                                if (pageUrl.contains("taobao") || pageUrl.contains
                                        ("jd") || pageUrl.contains("1688")) {
                                    isProductPage = true;
                                }
                            }
                        }
                        // The menu is built for every known hit type but shown only for images and
                        // image links; for other types the listeners below are attached to a menu
                        // that is never shown.
                        final MenuPopupWindow menuPopupWindow = new MenuPopupWindow
                                (WebActivity.this,
                                        5,
                                        DensityUtils.dp2px(getApplicationContext(), 120),
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                        //先判断是图片
                        switch (type) {
                            case WebView.HitTestResult.IMAGE_TYPE://单纯的图片
                            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE://带图片的连接
                                // The menu opens 120dp to the left of the touch when that stays on
                                // screen. For example, with 120dp = 360px, a touch at x=80 gives
                                // 80-360 ≤ 0, so x stays 80, while a touch at 500 gives 140. The
                                // top is always 10px below the touch.
                                menuPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, touchX - DensityUtils
                                        .dp2px(getApplicationContext(), 120) <= 0 ? touchX :
                                        touchX - DensityUtils.dp2px(getApplicationContext(), 120),
                                        touchY + 10);
                                break;
                        }
                        menuPopupWindow.findContentView(R.id
                                .item_longclicked_viewImage)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        menuPopupWindow.dismiss();
                                        // For images, getExtra() carries the image URL, so "view"
                                        // opens the image in this web view and "save" hands it to
                                        // SaveImage.
                                        webView.loadUrl(hitTestResult.getExtra());
                                    }
                                });
                        menuPopupWindow.findContentView(R.id
                                .item_longclicked_saveImage)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        menuPopupWindow.dismiss();
                                        SaveImage saveImage = new SaveImage();
                                        saveImage.execute(hitTestResult.getExtra());
                                    }
                                });
                        final LinearLayout item_longclicked_add_to_cart_ll = (LinearLayout)
                                menuPopupWindow.findContentView(R.id
                                        .item_longclicked_add_to_cart_ll);
                        if (isProductPage) {
                            item_longclicked_add_to_cart_ll.setVisibility(View.VISIBLE);
                            item_longclicked_add_to_cart_ll.setOnClickListener
                                    (new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    menuPopupWindow.dismiss();
                                    // Prefers the presenter's product; the page fallback gets the
                                    // long-pressed image as its picture.
                                    currentProduct = getP().getProductItem();
                                    if (currentProduct == null) {
                                        createCurrentProduct();
                                        Logger.d("pop add" + hitTestResult.getExtra());
                                        currentProduct.setImage(hitTestResult.getExtra());
                                    } else {
                                        Logger.d(currentProduct.toString());
                                    }
                                    showAddCartPopup("加入购物车",
                                            1, currentProduct);
                                }
                            });
                        } else {
                            item_longclicked_add_to_cart_ll.setVisibility(View.GONE);
                        }
                    }
                }
                // Returning false lets the web view run its own long-press handling as well.
                return false;
            }
        });
    }

    /// 上传文件
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards every result to AgentWebX5 after super, so a file chooser opened by a page
        // receives the picked file.
        super.onActivityResult(requestCode, resultCode, data);
        agentWeb.uploadFileResult(requestCode, resultCode, data);
    }

    /// 点击事件处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the overflow menu. Back is always consumed once webView exists,
        // which keeps the default back handling away. While webView is null, it falls through and
        // the default handling runs.
        boolean isConsumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                toggleMenu();
                isConsumed = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                if (null == webView) {
                    Logger.d("webView == null");
                    break;
                }
                isConsumed = handleBackKey(keyCode, event);
                return isConsumed;
        }
        return isConsumed;
    }

    /**
     * Goes back in page history while there is any: through AgentWebX5 when a key event is given,
     * or by goBack for toolbar-button calls that pass null. With no history it finishes. It always
     * returns true.
     */
    private Boolean handleBackKey(int keyCode, KeyEvent event) {
        if (webView.canGoBack()) {
            if (null != event) {
                agentWeb.handleKeyEvent(keyCode, event);
            } else {
                webView.goBack();
            }
        } else {
            finish();
        }
        return true;
    }

    public WebActivityPresenter getP() {
        return presenter;
    }

    /**
     * Builds the menu once and reuses it, so later calls only toggle it. It opens at the bottom of
     * the page while the toolbar is hidden, and under the menu button otherwise.
     */
    private void toggleMenu() {
        if (menuPopWindow == null) {
            menuPopWindow = new MenuPopupWindow(context, R.layout.menu_clicked);
            menuPopWindow.setAnimationStyle(R.style.TRM_ANIM_STYLE);
            // 自己加的点击事件
            TextView item_menu_refresh = (TextView) menuPopWindow.findContentView(R.id
                    .item_menu_refresh);
            TextView item_menu_share = (TextView) menuPopWindow.findContentView(R.id.item_menu_share);
            TextView item_menu_clean_cache = (TextView) menuPopWindow.findContentView(R.id
                    .item_menu_clean_cache);
            TextView item_menu_exit = (TextView) menuPopWindow.findContentView(R.id.item_menu_exit);
            item_menu_refresh.setOnClickListener((v) -> {
                menuPopWindow.dismiss();
                webView.reload();
                // Reloading also refreshes the cart label from preferences.
                tvCartCount.setText("" + SharedPrefUtils.getInt("count"));
            });
            item_menu_share.setOnClickListener((v) -> {
                try {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The clipboard gets pageUrl, while the share call uses webView.getUrl(); the
                    // two can differ after an intercepted link.
                    ClipData mClipData = ClipData.newPlainText("itemUrl", pageUrl);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showShortToast("已复制当前链接");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                webviewUtils.shareWebpage(toolbarWebTitle.getText().toString(),
                        getString(R.string.share_msg), webView.getUrl());
                menuPopWindow.dismiss();
            });
            item_menu_clean_cache.setOnClickListener((v) -> {
                // Clears the web cache through AgentWebX5; the toast tells the user the change
                // takes effect after a restart.
                agentWeb.clearWebCache();
                menuPopWindow.dismiss();
                ToastUtil.showShortToast("已清除缓存，重启浏览器生效");
            });
            item_menu_exit.setOnClickListener((v) -> {
                menuPopWindow.dismiss();
                finish();
            });
            menuPopWindow.setWidth(DensityUtils.dp2px(context, 130));
        }
        if (menuPopWindow.isShowing()) {
            menuPopWindow.dismiss();
        } else {
            if (toolbarWeb.getVisibility() == View.GONE) {
                menuPopWindow.showAtLocation(llWebactivity, Gravity.BOTTOM, 0, 0);
            } else {
                menuPopWindow.showAsDropDown(btnMenuWeb);
            }
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity itself.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    /**
     * Closes whichever menu and dialogs are still showing, so their windows are gone before the
     * activity is destroyed.
     */
    private void dismissPopups() {
        if (null != menuPopWindow) {
            if (menuPopWindow.isShowing())
                menuPopWindow.dismiss();
        }
        if (null != pendingDialog) {
            if (pendingDialog.isShowing())
                pendingDialog.dismiss();
        }
        if (null != logoutDialog) {
            if (logoutDialog.isShowing())
                logoutDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // The count is reloaded on every resume, so changes made on the cart screen show when the
        // user returns.
        tvCartCount.setText("" + SharedPrefUtils.getInt("count"));
    }

    /**
     * Drops references after the web lifecycle has been destroyed. Removing jsHandler's pending
     * messages keeps a queued logout or check request from running once the activity is gone.
     */
    private void releaseResources() {
        menuPopWindow = null;
        pendingDialog = null;
        logoutDialog = null;
        presenter.destroy();
        presenter = null;
        webSettings = null;
        webView = null;
        webChromeClient = null;
        webViewClient = null;
        webviewUtils.release();
        webviewUtils = null;
        jsHandler.removeCallbacksAndMessages(null);
        jsHandler = null;
    }

    @Override
    protected void onDestroy() {
        // Popups are closed while the window is still valid, and the web lifecycle is destroyed
        // before the references it needs are cleared.
        dismissPopups();
        agentWeb.getWebLifeCycle().onDestroy();
        releaseResources();
        super.onDestroy();
    }

    @OnClick(R.id.btn_back_web)
    public void onBtnBackWebClicked() {
        if (null != webView) {
            // Passing a null event makes handleBackKey use goBack.
            handleBackKey(0, null);
        }
    }

    @OnClick(R.id.toolbar_web)
    public void onToolbarWebClicked() {
    }

    @OnClick(R.id.layout_shopping)
    public void onLayoutShoppingClicked() {
    }

    @OnClick(R.id.btn_close_web)
    public void onBtnCloseWebClicked() {
        finish();
    }

    @OnClick(R.id.btn_search_web)
    public void onBtnSearchWebClicked() {
        // Toggles the search bar without touching the current page.
        if (llSearchView.getVisibility() == View.GONE) {
            llSearchView.setVisibility(View.VISIBLE);
        } else {
            llSearchView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.edt_search)
    public void onEdtSearchClicked() {
    }

    @OnClick(R.id.tv_search_go_web)
    public void onBtnSearchGoWebClicked() {
        performSearch();
    }

    @OnClick(R.id.btn_back_hide)
    public void onBtnBackHideClicked() {
        // Back button shown while the toolbar is hidden; the null event makes handleBackKey use
        // goBack.
        handleBackKey(KeyEvent.KEYCODE_BACK, null);
    }

    public void setCartCount(Integer cartCount) {
        // The label may not be bound, so the count is only set when the view exists.
        if (tvCartCount != null) {
            tvCartCount.setText("" + cartCount);
        }
    }

    /**
     * Only changes visibility; whether the buttons can be pressed is set separately by
     * setLayoutShoppingEnabled.
     */
    public void setLayoutShoppingVisable(boolean visible) {
        if (visible) {
            layoutShopping.setVisibility(View.VISIBLE);
            if (!Kits.Empty.check(productItems)) {
            }
        } else {
            layoutShopping.setVisibility(View.GONE);
        }
    }

    public void setLayoutShoppingEnabled(boolean enabled) {
        // Disabled buttons sit on a bar dimmed to 0.8 alpha; enabled ones on a fully opaque bar.
        btnShopping.setEnabled(enabled);
        btnAddShoppingCar.setEnabled(enabled);
        if (enabled) {
            layoutShopping.setAlpha(1f);
        } else {
            layoutShopping.setAlpha(0.8f);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering split screen shows the warning; leaving it is silent.
        if (isInMultiWindowMode) {
            showSplitScreenToast();
        }
    }

    void showSplitScreenToast() {
        ToastUtil.showShortToast("检测到您正在分屏模式下浏览，部分界面可能显示不正常");
    }

    /**
     * Tracks swipes from the left edge only, draws a shadow that fades with the slide, uses the
     * helper's setIsWeChatStyle mode, sets the threshold to 0.45 and does not let the slide
     * overlap the navigation bar.
     */
    private void initSwipeBack() {
        swipeBackHelper = new BGASwipeBackHelper(this, this);

        swipeBackHelper.setSwipeBackEnable(true);

        swipeBackHelper.setIsOnlyTrackingLeftEdge(true);

        swipeBackHelper.setIsWeChatStyle(true);

        // 设置阴影资源 id
        swipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);

        swipeBackHelper.setIsNeedShowShadow(true);

        swipeBackHelper.setIsShadowAlphaGradient(true);

        // 设置滑动返回阈值
        swipeBackHelper.setSwipeBackThreshold(0.45f);

        swipeBackHelper.setIsNavigationBarOverlap(false);
    }

    /**
     * 是否支持滑动返回
     */
    @Override
    public boolean isSupportSwipeBack() {
        // Swipe back is offered only above API 19.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    /**
     * 正在滑动返回
     */
    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // A completed swipe is finished through the helper's swipeBackward.
        swipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (swipeBackHelper.isSliding()) {
            return;
        }
        swipeBackHelper.backward();
    }

    /**
     * Clears the web cache and the stored login, then opens login in a fresh task and finishes.
     * Both the site logout page in onPageFinished and the confirmed script dialog end here.
     */
    public void logout() {
        agentWeb.clearWebCache();
        UniversalModel.logout();
        final Intent loginIntent = new Intent(context, LoginActitivty.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(loginIntent);
        finish();
    }
}
