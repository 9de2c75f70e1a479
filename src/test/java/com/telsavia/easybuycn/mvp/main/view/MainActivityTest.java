/*
 * Drives the main screen, which shows the shop site in a web engine. The tests call the engine's
 * client, its download listener and the page's bridge object directly, then check which screen,
 * dialog, toast or script follows. Each test builds the screen through start, which also clears
 * the start-up prompt and keeps the controller so the @After hook can tear the activity down. The
 * fake shop server behind ShopTestBase supplies the cart lines that feed the badge and the stored
 * cart count.
 */
package com.telsavia.easybuycn.mvp.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.event.CartCountDataSynEvent;
import com.telsavia.easybuycn.mvp.login.view.LoginActitivty;
import com.telsavia.easybuycn.mvp.webActivity.WebActivity;
import com.telsavia.easybuycn.utils.SharedPrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import shopserver.CartEndpoints;

public class MainActivityTest extends ShopTestBase {
    /**
     * The shop's own base address. Links under it stay in the engine instead of opening another
     * screen.
     */
    private static final String SITE = ApiUrl.baseUrl;
    /**
     * Set by start and read by destroy. It stays null in a test that never reached start, since
     * JUnit makes a new instance for each test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private WebView web;

    /** Starts the screen, cancels the "no X5 core" prompt (its confirm would exit the JVM) and finds the engine view. */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The prompt is found by its title among the dialogs shown so far, and its second button
        // cancels it.
        Dialog core = dialog("内核切换提示");
        core.findViewById(R.id.btn2_dialog).performClick();
        idle();
        assertFalse(core.isShowing());
        // The engine view sits somewhere below this container, so it has to be searched for.
        web = find(main.findViewById(R.id.ll_webviewbg_main));
    }

    @After
    public void destroy() {
        // Pause, stop and destroy run in lifecycle order, so the activity's own teardown happens
        // before the next test starts.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static WebView find(View view) {
        // Searches depth-first and returns the first WebView found, or null when the tree holds
        // none.
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The engine asks the activity's WebViewClient whether it takes over a link. */
    private boolean navigate(String url) {
        // True means the activity took the link itself, by starting another screen or showing a
        // dialog. False lets the engine load the link in place.
        boolean taken = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        idle();
        return taken;
    }

    private void pageFinished(String url) {
        // Stands in for the engine reporting a finished page. The activity answers by loading
        // script URLs into the engine, which later show up as the last loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        idle();
    }

    /** The page calls android.method(args) on the bridge object the activity registered. */
    private Object page(String method, Object... args) throws Exception {
        // The bridge is looked up under the name page scripts call it by.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // Methods are matched by name only: the first declared method with that name is invoked.
        // Overloads are not told apart, and the arguments given must fit that method.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                // Needed so reflection can call the method even when the bridge class or method is
                // not public.
                m.setAccessible(true);
                Object result = m.invoke(bridge, args);
                idle();
                return result;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    private Intent next(Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // launches. With nothing queued, the null intent fails at getComponent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Dialog dialog(String title) {
        // The list keeps every dialog shown during the test. isShowing skips those already closed,
        // and the first visible one with a matching title wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.tv_title_dialog);
            if (d.isShowing() && t != null && title.equals(t.getText().toString())) return d;
        }
        throw new AssertionError("no dialog " + title);
    }

    private String badge() {
        return ((TextView) main.findViewById(R.id.tv_cart_count)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private void key(int keyCode) {
        // Only the down event is sent; the screen's back and menu handling react to it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    private void assertLoggedOutToLogin() {
        Intent login = next(LoginActitivty.class);
        // Masking keeps just the two task flags, so other flags do not matter but both of these
        // must be set, which clears the task behind the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The stored user is gone, so the next screen cannot reuse it.
        assertNull(UniversalModel.getUser());
        assertTrue(main.isFinishing());
    }

    @Test
    public void startLoadsTheSiteAndPullToRefreshUpdatesTheCartBadge() {
        login("demo", "demo123");
        start();
        assertEquals(SITE, shadowOf(web).getLastLoadedUrl());
        // The badge is filled asynchronously from the server. The demo cart makes it 3, and the
        // same number is saved as the stored cart count.
        waitFor(() -> badge().equals("3"));
        assertEquals(3, (int) SharedPrefUtils.getInt("count"));

        // Removing the first server line and pulling down reloads the page exactly once and
        // refetches the count, which falls from 3 to 2.
        CartEndpoints.lines(shop.state(), "demo").remove(0);
        assertTrue(((SmartRefreshLayout) main.findViewById(R.id.smartrefresh_main)).autoRefresh());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        waitFor(() -> badge().equals("2"));
        assertEquals(2, (int) SharedPrefUtils.getInt("count"));
    }

    @Test
    public void navigationKeepsOnlyTheShopsOwnPages() {
        start();
        // A page of the shop's own site returns false and starts nothing, so the engine keeps it.
        assertFalse(navigate(SITE + "/Item/list.html?page=2"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Foreign sites and local file URLs are each taken over and opened in the web screen, with
        // the URL unchanged as its data.
        for (String other : new String[]{"https://m.jd.com/product/1.html", "http://www.shop.example.evil.com/a.html",
                "file:///sdcard/a.html"}) {
            assertTrue(other, navigate(other));
            assertEquals(other, next(WebActivity.class).getDataString());
        }
        // the home page's mall shortcuts open the mall itself
        assertTrue(navigate(SITE + "/Index/tmall.shtml"));
        assertEquals("https://www.tmall.com/", next(WebActivity.class).getDataString());
        assertTrue(navigate(SITE + "/Index/taobao.shtml"));
        assertEquals("https://h5.m.taobao.com/", next(WebActivity.class).getDataString());
    }

    @Test
    public void navigationSendsSearchAddressCartLoginAndLogoutPagesToTheirScreens() {
        login("demo", "demo123");
        start();
        // The search page opens the web screen in search mode, with no URL.
        assertTrue(navigate(SITE + "/Search/index.html"));
        Intent search = next(WebActivity.class);
        assertTrue(search.getBooleanExtra("search", false));
        assertNull(search.getData());

        // The address page opens without a toolbar and keeps its full URL, query included.
        assertTrue(navigate(SITE + "/Address/showAdd.html?id=3"));
        Intent address = next(WebActivity.class);
        assertFalse(address.getBooleanExtra("toolbar", true));
        assertEquals(SITE + "/Address/showAdd.html?id=3", address.getDataString());

        assertTrue(navigate(SITE + "/Cart/index.html"));
        next(ShoppingCartActivity.class);

        // the site's login page loads and is filled in with the stored login
        assertFalse(navigate(SITE + "/Public/login.html"));
        // Only once the page has finished does the activity fill the form; this shows up as a
        // loaded script URL containing login_sub.
        pageFinished(SITE + "/Public/login.html");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("login_sub"));

        // The register page is not loaded; a redirect prompt appears first, and its second button
        // is pressed here.
        assertTrue(navigate(SITE + "/Register/index.html"));
        dialog("跳转提示").findViewById(R.id.btn2_dialog).performClick();

        // The logout page only asks. Until the prompt is answered, the user stays logged in.
        assertTrue(navigate(SITE + "/Public/logout.html"));
        assertEquals("是否注销？", ((TextView) dialog("注销").findViewById(R.id.tv_msg_dialog)).getText().toString());
        assertTrue(UniversalModel.getUser() != null);
    }

    @Test
    public void autoLoginThatTimesOutAsksToReloadEachTime() {
        login("demo", "demo123");
        start();
        // Two rounds show the timeout prompt comes back for each new login attempt, not only the
        // first.
        for (int i = 0; i < 2; i++) {
            assertFalse(navigate(SITE + "/Public/login.html"));
            web.loadUrl(SITE + "/Public/login.html"); // the login page stays
            // The sleep lets the auto-login timeout run out. idle then runs the posted timeout
            // work, so the prompt is showing when it is looked up.
            sleep(6200);
            idle();
            dialog("自动登录超时").findViewById(R.id.btn2_dialog).performClick();
            idle();
        }
    }

    @Test
    public void bridgeLogoutAsksAndLogsOutAndPayWithoutWeChatSaysSo() throws Exception {
        login("demo", "demo123");
        start();
        // The check makes the activity evaluate getWXInfo() in the page and wait for the result.
        page("easybuycnCheck", "{}");
        assertEquals("getWXInfo()", shadowOf(web).getLastEvaluatedJavascript());
        // The result arrives as a JSON string literal that wraps the order fields, which is the
        // form evaluateJavascript callbacks deliver. With the needed client app absent from the
        // test device, the activity answers with a toast instead of paying.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"{\\\"appid\\\":\\\"wx0001\\\",\\\"mch_id\\\":\\\"1900\\\",\\\"prepay_id\\\":\\\"wx2018\\\","
                        + "\\\"nonce_str\\\":\\\"n1\\\",\\\"timestamp\\\":\\\"1528000000\\\",\\\"sign\\\":\\\"S1\\\"}\"");
        idle();
        assertEquals("您还未安装微信客户端！", latestToast());

        page("logout");
        Dialog ask = dialog("注销");
        assertEquals("是否注销？", ((TextView) ask.findViewById(R.id.tv_msg_dialog)).getText().toString());
        // The first button confirms. Logging out clears the user, restarts the login screen in a
        // new task and clears the engine's cache.
        ask.findViewById(R.id.btn1_dialog).performClick();
        idle();
        assertLoggedOutToLogin();
        assertTrue(shadowOf(web).wasClearCacheCalled());
    }

    @Test
    public void bridgeShowsAndHidesTheBarAndAnswersThePage() throws Exception {
        start();
        View bar = main.findViewById(R.id.fl_bar);
        // an own page gets the script that asks for hideBar/showBar
        pageFinished(SITE + "/");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("android.hideBar()"));
        // Finishing an own page also clears the engine's history.
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        page("hideBar");
        assertEquals(View.GONE, bar.getVisibility());
        page("showBar");
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The bridge answers true to the app check and returns the installed package's version
        // name, which must not be empty.
        assertEquals(true, page("isAPPFunction"));
        String version = (String) page("getVersion");
        assertEquals(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName, version);
        assertFalse(version.isEmpty());
        page("showMsg", "已加入收藏");
        assertEquals("已加入收藏", latestToast());
    }

    @Test
    public void menuOpensMallsSearchCartAndLogout() {
        login("demo", "demo123");
        start();
        // The more button opens the popup menu. The menu key closes it, and a long press on the
        // cart button opens it again.
        click(R.id.btn_more_main);
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        key(KeyEvent.KEYCODE_MENU);
        assertFalse(menu.isShowing());
        main.findViewById(R.id.btn_add_cart).performLongClick();
        assertTrue(menu.isShowing());

        // The items are clicked in turn on the same content view. Items 1 and 2 open mall sites, 3
        // opens search, 4 opens the cart and 5 shows the logout prompt.
        View items = menu.getContentView();
        items.findViewById(R.id.rdbtn_1).performClick();
        assertEquals("https://h5.m.taobao.com", next(WebActivity.class).getDataString());
        items.findViewById(R.id.rdbtn_2).performClick();
        assertEquals("https://m.jd.com/", next(WebActivity.class).getDataString());
        items.findViewById(R.id.rdbtn_3).performClick();
        assertTrue(next(WebActivity.class).getBooleanExtra("search", false));
        items.findViewById(R.id.rdbtn_4).performClick();
        next(ShoppingCartActivity.class);
        items.findViewById(R.id.rdbtn_5).performClick();
        dialog("注销").findViewById(R.id.btn1_dialog).performClick();
        idle();
        assertLoggedOutToLogin();
    }

    @Test
    public void cartButtonNeedsALoginAndTheBadgeFollowsCartEvents() {
        login("demo", "demo123");
        start();
        waitFor(() -> badge().equals("3"));
        click(R.id.btn_add_cart);
        next(ShoppingCartActivity.class);

        // The badge reads 4 straight after the post, with no idle, so the event handler runs
        // during post on this thread and redraws from the stored count.
        SharedPrefUtils.putInt("count", 4);
        EventBus.getDefault().post(new CartCountDataSynEvent());
        assertEquals("4", badge());

        // Once logged out, the cart button leads to the login screen instead of the cart.
        UniversalModel.logout();
        click(R.id.btn_add_cart);
        assertLoggedOutToLogin();
    }

    @Test
    public void backTitleTapsAndDownloads() {
        start();
        // While the engine has history, back steps back in the engine and the screen stays open.
        shadowOf(web).setCanGoBack(true);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        // Without history, the first back only warns. An immediate second press finishes the
        // screen.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(main.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(main.isFinishing());

        // Tapping the title works in two steps: the first tap only warns and leaves the scroll at
        // 400, and the second scrolls back to the top.
        web.scrollTo(0, 400);
        click(R.id.tv_title);
        assertEquals("再按一次回到顶部", latestToast());
        assertEquals(400, web.getScrollY());
        click(R.id.tv_title);
        assertEquals(0, web.getScrollY());

        // The download prompt shows the URL with its query cut off, so the "?t=1" suffix is
        // dropped. Confirming hands that URL to an ACTION_VIEW intent and asks, by toast, for a
        // download tool.
        shadowOf(web).getDownloadListener().onDownloadStart(SITE + "/Uploads/app.apk?t=1", "ua", "", "application/vnd.android.package-archive", 1024);
        Dialog ask = dialog("是否下载");
        assertEquals(SITE + "/Uploads/app.apk", ((TextView) ask.findViewById(R.id.tv_msg_dialog)).getText().toString());
        ask.findViewById(R.id.btn1_dialog).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(SITE + "/Uploads/app.apk", view.getDataString());
        assertEquals("请选择下载工具", latestToast());
    }
}
