/*
 * Handles the hooks of an embedded browser for the hosting screen. It decides which URLs to
 * intercept or rewrite, fills in and submits the shop login form by injected script, and copies
 * the session id into the browser cookie store. It also turns download and payment events into
 * dialogs and WeChat SDK requests. A login URL seen in shouldOverrideUrl shows a loading dialog
 * and arms a 6-second timer whose task posts to a main-thread handler, while onPageFinished on
 * that login page runs autoLogin. The dialogs, timer and handler are fields shared across these
 * calls; release cancels and clears them and drops the context.
 */
package com.telsavia.easybuycn.mvp.webActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.telsavia.easybuycn.AppContext;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.LoginBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.PayRequestBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.login.view.LoginActitivty;
import com.telsavia.easybuycn.mvp.main.view.ShoppingCartActivity;
import com.telsavia.easybuycn.mvp.register.view.RegisterActivity;
import com.telsavia.easybuycn.utils.BitmapUtils;
import com.telsavia.easybuycn.utils.DialogLoadingUtils;
import com.telsavia.easybuycn.utils.DialogUtils;
import com.telsavia.easybuycn.utils.SharedPrefUtils;
import com.telsavia.easybuycn.utils.StartActivityUtil;
import com.telsavia.easybuycn.utils.ToastUtil;
import com.telsavia.easybuycn.utils.listener.OnDialogListener;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class WebviewUtils {
    /**
     * Created and registered with the app id in the constructor; shareWebpage sends through it,
     * and the payment callback uses it only for its installed check.
     */
    IWXAPI wxApi;
    private Context context;
    // the site's domain (ApiUrl.baseUrl's host without "www."), as page links contain it
    public static final String SITE_HOST = Uri.parse(ApiUrl.baseUrl).getHost().replaceFirst("^www\\.", "");
    /**
     * Has no scheme, so shouldOverrideUrl matches it as a substring, while isLoginPage splits it
     * at the first slash into host and path prefix.
     */
    private String loginUrl = SITE_HOST + "/Public/login";//登录网址
    private String registerUrl = SITE_HOST + "/Register/index";
    private TimerTask timeoutTask;
    private Timer timer;
    private TextView progressView;
    private Integer progress = 0;
    /**
     * Created lazily on the first login URL and reused afterwards; dismissDialogs hides it
     * whenever another URL is handled.
     */
    private Dialog loadingDialog;
    private Dialog timeoutDialog;
    private Dialog downloadDialog;
    private WebSettings webSettings;
    /**
     * 用于gson解析微信支付数据
     */
    private Gson gson;
    /**
     * Bound to the main looper on first use by getHandler so timer work can reach the UI thread.
     */
    private Handler handler;

    /**
     * Several methods cast this context to Activity to finish the screen; those casts sit in try
     * blocks, so a non-Activity context only logs the exception.
     */
    public WebviewUtils(Context context) {
        this.context = context;
        gson = UniversalModel.getGson();
        wxApi = WXAPIFactory.createWXAPI(context, AppContext.WX_APP_ID);
        wxApi.registerApp(AppContext.WX_APP_ID);
    }

    /**
     * The percentage view is looked up once, on the first call made while the loading dialog is
     * showing, and made visible then; calls made while the dialog is hidden only store the value.
     */
    public void updateProgress(Integer progress) {
        this.progress = progress;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (progressView == null) {
                progressView = loadingDialog.findViewById(R.id.tv_progress);
                progressView.setVisibility(View.VISIBLE);
            }
            progressView.setText(progress + "%");
        }
    }

    /**
     * LoadingDialog + TimeOutDialog
     */
    public void dismissDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
    }

    /**
     * Download Dialog
     */
    public void dismissDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Every call after the first clears pending callbacks, so only the latest posted timeout
     * runnable can run.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        return handler;
    }

    /**
     * WebView内加载链接时过滤部分url
     *
     * @param url loadUrl
     */
    public Boolean shouldOverrideUrl(final WebView view, String url) {
        // A login link either sends a logged-out user to the native login screen or lets the page
        // load and waits for the scripted login to leave it.
        if (url.contains(loginUrl)) {
            if (UniversalModel.getLoginUser() == null) {
                gotoLogin();
                return true;
            } else {
                if (loadingDialog == null) {
                    loadingDialog = DialogLoadingUtils.showLoadingDialog(context, "自动登录中");
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                //登录超时 6s
                timeoutTask = new TimerTask() {
                    @Override
                    public void run() {
                        Logger.d("login time out");
                        //切换到主线程
                        getHandler().post(() -> {
                            loadingDialog.dismiss();
                            // After 6 seconds a browser still on the login page means the scripted
                            // login did not move on; in that case a refresh prompt is offered,
                            // otherwise nothing is shown.
                            String currentUrl = view.getUrl();
                            if (currentUrl.contains(loginUrl)) {
                                // The timeout dialog is built once and reused; confirming reloads
                                // the page and stops whichever timer the field holds at that
                                // moment.
                                if (timeoutDialog == null) {
                                    timeoutDialog = DialogUtils.showDialog(context, "自动登录超时", "是否刷新当前页？",
                                            null, null, new OnDialogListener() {
                                                @Override
                                                public void onCancel() {

                                                }

                                                @Override
                                                public void onConfirm() {
                                                    view.reload();
                                                    timer.cancel();
                                                    timer.purge();
                                                }
                                            });
                                }
                                if (!timeoutDialog.isShowing()) {
                                    timeoutDialog.show();
                                }
                            }
                        });
                    }
                };

                // A cancelled Timer cannot be scheduled again, so any previous one is stopped and
                // a fresh one made; repeated login URLs thus leave a single pending timeout.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                timer = new Timer();
                timer.schedule(timeoutTask, 6000);
                // Returning false lets the browser load the login page, and onPageFinished then
                // injects the credentials.
                return false;
            }
        } else if (url.contains(registerUrl)) {
            // Register links are always consumed: a logged-out user goes straight to the native
            // register screen, while a logged-in user must first confirm in a dialog.
            dismissDialogs();
            if (UniversalModel.getUser() == null) {
                StartActivityUtil.startActivity(context, RegisterActivity.class);
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DialogUtils.showDialog(context, "跳转提示", "您已登录，是否继续跳转到注册界面？",
                        "是的", "取消", new OnDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                StartActivityUtil.startActivity(context, RegisterActivity.class);
                                try {
                                    ((Activity) context).finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
            return true;
        } else {
            // Dialogs are closed on every other URL, but an armed timer keeps running; when it
            // fires it re-checks the current URL before showing anything.
            dismissDialogs();
            // resolveUrl returns the same string unless the URL is one of the mall entry pages, so
            // a differing result means the load is redirected to the external homepage.
            String replaceUrl = resolveUrl(url);
            if (!replaceUrl.equals(url)) {
                //主页四个商城的购买,将ApiUrl跳转外链
                view.stopLoading();
                view.loadUrl(replaceUrl);
                return true;
            } else if (url.contains(SITE_HOST + "/Cart/")) {
                //非webActivity加载时才跳转到购物车activity
                try {
                    // Inside WebActivity the cart page loads in the browser; any other host opens
                    // the native cart screen. A non-Activity context makes the cast throw, which
                    // is caught, so it also ends up opening the native screen.
                    if ((Activity) context instanceof WebActivity) {
                        Logger.d("is WebActivity");
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //易买购物车页面
                view.stopLoading();
                StartActivityUtil.startActivity(context, ShoppingCartActivity.class);
                return true;
            } else if (url.startsWith("intent://") || url.startsWith("tmall://")) {
                //拦截intent://与tmall://跳转
                return true;
            } else if (url.startsWith("youku")) {
                //拦截跳转到优酷
                return true;
            }
        }
        // Returning false here hands every unmatched URL to the browser to load normally.
        return false;
    }

    public String resolveUrl(String url) {
        String replaceUrl;
        if (url.contains(SITE_HOST + "/Index/taobao.shtml")) {
            //淘宝
            replaceUrl = "https://h5.m.taobao.com/";
        } else if (url.contains(SITE_HOST + "/Index/tmall.shtml")) {
            //天猫
            replaceUrl = "https://www.tmall.com/";
        } else if (url.contains(SITE_HOST + "/Index/jingdong.shtml")) {
            //京东
            replaceUrl = "https://m.jd.com/";
        } else if (url.contains(SITE_HOST + "/Index/amazon.shtml")) {
            //亚马逊
            replaceUrl = "https://www.1688.com/";
        } else {
            replaceUrl = url;
        }
        return replaceUrl;
    }

    public void onPageFinished(WebView view, String url) {
        // Uses the parsed scheme, host and path check rather than the substring test in
        // shouldOverrideUrl; the WeChat explorer page is left at once by going back.
        if (isLoginPage(url)) {
            //向页面中登录
            autoLogin(view);
        } else if (url.startsWith("https://open.weixin.qq.com/sns/explorer")) {
            //微信登陆
            view.goBack();
        }
    }


    /**
     * 判断是否为易买登录页（校验协议、域名与路径）
     */
    private boolean isLoginPage(String url) {
        // Empty input and strings that Uri.parse cannot split into scheme, host and path, such as
        // relative links, count as not the login page.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        if (scheme == null || host == null || path == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        // loginUrl is split at its first slash. For "shop.example/Public/login" the domain is
        // "shop.example" and the path prefix is "/Public/login".
        int slash = loginUrl.indexOf('/');
        String domain = loginUrl.substring(0, slash).toLowerCase(Locale.ROOT);
        String pathPrefix = loginUrl.substring(slash);
        host = host.toLowerCase(Locale.ROOT);
        // The dot before the domain allows subdomains while rejecting lookalikes. With domain
        // "shop.example", host "m.shop.example" matches, "othershop.example" does not, and path
        // "/Public/login/x" passes the prefix test.
        boolean hostMatches = host.equals(domain) || host.endsWith("." + domain);
        return hostMatches && path.startsWith(pathPrefix);
    }

    /**
     * check Webview Core Error
     */
    public void checkWebviewCore() {
        // The prompt appears while the stored flag is empty. Cancel stores the flag so it is not
        // asked again, while confirm finishes the screen and exits the process without storing it.
        String check = SharedPrefUtils.getEncryptedString("webviewCheck");
        if (TextUtils.isEmpty(check)) {
            DialogUtils.showDialog(context, "内核切换提示", "检测到内置浏览器可能未正常配置，是否重新启动app？",
                    "", "", new OnDialogListener() {
                        @Override
                        public void onCancel() {
                            SharedPrefUtils.putEncryptedString("webviewCheck", "check");
                        }

                        @Override
                        public void onConfirm() {
                            try {
                                ((Activity) context).finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Ends the whole process after the screen is finished, so the app
                            // restarts from scratch on its next launch.
                            System.exit(0);
                        }
                    });
        }
    }

    /**
     * 跳转到登录界面
     */
    public void gotoLogin() {
        ToastUtil.showToast("请先登录易买账号");
        Intent intent = new Intent(context, LoginActitivty.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, making the login screen the
        // only one, and the current screen is also finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        try {
            ((Activity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网页loaded后注入js, 登录账号
     */
    public void autoLogin(WebView view) {
        // Each javascript: URL runs in the loaded page. The 80, 100 and 120 ms delays fill the
        // user name, then the password, then click the submit button, and the script's try/catch
        // makes a missing element a silent no-op.
        if (view != null) {
            view.getView().setClickable(true);
            view.getView().requestFocus();
            LoginBean loginBean = UniversalModel.getLoginUser();
            if (loginBean == null) {
                gotoLogin();
            } else {
                Logger.d("js doing login");
                //执行js代码会连续执行
                view.loadUrl("javascript:" + "setTimeout( function(){ try{ var t = document.getElementById('u_userName');t.focus();t.select();t.value='" + escapeJs(loginBean.getU_name()) + "'}catch(e){}},80);");
                view.loadUrl("javascript:" + "setTimeout( function(){ try{ var t2 = document.getElementById('u_userPw');t2.focus();t2.select();t2.value='" + escapeJs(loginBean.getU_pwd()) + "';t2.onsubmit();t2.submit();}catch(e){}},100);");
                view.loadUrl("javascript:" + "setTimeout( function(){ try{ var t3 = document.getElementById('login_sub');t3.focus();t3.click();}catch(e){}},120);");
            }
        }
    }

    /**
     * 转义后放入js单引号字符串
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped so the added backslashes are not
        // doubled again; for example a'b\c becomes a\'b\\c. A null value passes through unchanged.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 同步webview cookie
     */
    public void syncCookies(Context context) {
        // The cookie manager is always set to accept cookies. Only the PHPSESSID is written, for
        // baseUrl, and storage is flushed, using sync below Lollipop and flush from Lollipop on,
        // only when a user object exists.
        CookieSyncManager.createInstance(context);
        //sync cookies
        CookieManager accessCookieManager = CookieManager.getInstance();
        accessCookieManager.setAcceptCookie(true);
        User user = UniversalModel.getUser();
        if (!Kits.Empty.check(user)) {
            if (!TextUtils.isEmpty(user.getPHPSESSID())) {
                //只拷贝PHPSESSID至baseUrl
                accessCookieManager.setCookie(ApiUrl.baseUrl
                        , "PHPSESSID=" + user.getPHPSESSID());
            }
            //sync cookies
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        }
    }

    public DownloadListener createDownloadListener(Context context) {
        return new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                String fileUrl = url.split("[?]", 2)[0];
                // The field is overwritten on each download, so dismissDownloadDialog closes only
                // the latest dialog.
                downloadDialog = DialogUtils.showDialog(context, "是否下载", fileUrl,
                        context.getString(R.string.download_now), context.getString(R.string.btn_cancel), new OnDialogListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                //处理下载
                                Uri uri = Uri.parse(fileUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // ACTION_VIEW hands the link to whichever external app the user
                                // picks to fetch the file.
                                context.startActivity(intent);
                                ToastUtil.showToast("请选择下载工具");
                            }
                        });
            }
        };
    }

    /**
     * 分享链接至微信聊天窗口
     *
     * @param title:       标题
     * @param description: 描述
     * @param url:         网址
     */
    public void shareWebpage(String title, String description, String url) {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast("您未安装微信客户端");
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;

            // The thumbnail is the app logo scaled to 150x150 and passed through BitmapUtils with
            // the value 32. The decoded bitmap is then recycled, and the result is cropped to
            // square bytes.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo);
            Bitmap shareBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            Bitmap sendBitmap = BitmapUtils.compressBitmapToSize(shareBitmap, 32);
            bitmap.recycle();

            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = description;
            msg.thumbData = BitmapUtils.cropToSquareBytes(sendBitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = getClass().getName();
            req.message = msg;
            //分享到微信聊天窗口
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }
    }

    /**
     * 微信支付回调
     */
    public ValueCallback<String> createPayCallback() {
        // The value is a string result from script evaluation, so it arrives quoted with escaped
        // inner quotes.
        return new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                handlePayInfo(value);
            }

            public void handlePayInfo(String info) {
                if (TextUtils.isEmpty(info)) {
                    Logger.d("wxpay info is null!");
                } else {
                    //数据解码
                    String wxPayString = info.replaceAll("\\\\", "");
                    //去除解码字符串开末对应的引号
                    String json = wxPayString.substring(1, wxPayString.length() - 1);
                    Logger.d(json);
                    //String转Javabean
                    try {
                        PayRequestBean payRequestBean = gson.fromJson(json, PayRequestBean.class);
                        if (payRequestBean != null) {
                            // A second API object is registered with the app id taken from the
                            // payload and used to send the payment, while the constructor's wxApi
                            // only answers whether WeChat is installed.
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, payRequestBean.getAppid());
                            msgApi.registerApp(payRequestBean.getAppid());

                            if (!wxApi.isWXAppInstalled()) {
                                ToastUtil.showToast("您还未安装微信客户端！");
                            } else {
                                PayReq payRequest = new PayReq();
                                payRequest.appId = payRequestBean.getAppid();
                                payRequest.partnerId = payRequestBean.getMch_id();
                                payRequest.prepayId = payRequestBean.getPrepay_id();
                                // Fixed package value sent with every payment request; the other
                                // fields are copied from the parsed bean, and any parse failure is
                                // caught and printed.
                                payRequest.packageValue = "Sign=WXPay";
                                payRequest.nonceStr = payRequestBean.getNonce_str();
                                payRequest.timeStamp = payRequestBean.getTimestamp();
                                payRequest.sign = payRequestBean.getSign();
                                msgApi.sendReq(payRequest);
                            }
                        } else {
                            ToastUtil.showToast("数据格式错误/null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };
    }

    /**
     * Removes pending handler work and stops the timer so no timeout fires later, then closes all
     * three dialogs and nulls the references; methods that use the context must not run after
     * this.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        context = null;
        webSettings = null;
        timeoutTask = null;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        dismissDownloadDialog();
        dismissDialogs();
        progressView = null;
        loadingDialog = null;
        timeoutDialog = null;
        downloadDialog = null;
        gson = null;
    }
}
