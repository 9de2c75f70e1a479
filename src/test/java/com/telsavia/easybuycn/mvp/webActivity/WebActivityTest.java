/*
 * Checks the in-app browser screen: site colours and bars per URL, the search bar, and product
 * pages that fetch their item from the fake shop and enable buying. It also covers the add-to-cart
 * and buy-now popup, cart counts, the menu and image long-press actions, and the shop site's own
 * login, pay and logout handling. No page really loads, so helpers find the platform WebView
 * inside the activity, call its WebViewClient and WebChromeClient directly, and then idle the
 * looper. Popups, dialogs and started intents are read back through Robolectric shadows, and cart
 * lines through the server state.
 */
package com.telsavia.easybuycn.mvp.webActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.ProductItem;
import com.telsavia.easybuycn.mvp.baseModel.bean.TypeBean;
import com.telsavia.easybuycn.mvp.event.CartCountDataSynEvent;
import com.telsavia.easybuycn.mvp.login.view.LoginActitivty;
import com.telsavia.easybuycn.mvp.main.view.MainActivity;
import com.telsavia.easybuycn.mvp.main.view.ShoppingCartActivity;
import com.telsavia.easybuycn.utils.SharedPrefUtils;
import com.telsavia.easybuycn.weight.TypeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import shopserver.CartEndpoints;

public class WebActivityTest extends ShopTestBase {
    /**
     * Product URLs that the fake server's catalogue knows. SHIRT and EARBUDS are the titles it
     * returns for them.
     */
    static final String TAOBAO = "https://item.taobao.com/item.htm?id=520000000001";
    static final String JD = "https://item.m.jd.com/product/100000000003.html";
    static final String SHIRT = "纯棉短袖T恤 男款 宽松圆领", EARBUDS = "无线蓝牙耳机 降噪版";

    /** Keeps every URL and script the pages get (the shadow keeps only the last). */
    @Implements(android.webkit.WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, so it outlives each activity. The test that uses it clears the list before
         * reading it.
         */
        static final List<String> loads = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Recorded before the shadow's own handling, so every injected javascript: URL is kept
            // in order.
            loads.add(url);
            super.loadUrl(url);
        }
    }

    /**
     * A null URL gives an intent with no data, for the search mode that loads nothing.
     */
    static Intent page(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        return url == null ? intent : intent.setData(Uri.parse(url));
    }

    static WebActivity start(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** Logged in as demo, on a product page whose item has come from the server. */
    static WebActivity productPage(String url) {
        // The page is reported finished because nothing really loads here. Finishing a product URL
        // is what starts the item lookup.
        login("demo", "demo123");
        WebActivity activity = start(page(url));
        finished(activity, url);
        waitFor(() -> activity.getP().getProductItem() != null);
        return activity;
    }

    /** The platform web view inside the X5 view: its client adapters reach WebActivity's clients. */
    static android.webkit.WebView engine(View view) {
        // Depth-first search of the view tree that returns the first platform WebView found, or
        // null if there is none.
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = engine(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static android.webkit.WebView engine(Activity activity) {
        return engine(activity.getWindow().getDecorView());
    }

    /**
     * Calls the activity's WebViewClient as the engine would when a page finishes, then idles so
     * the posted work runs.
     */
    static void finished(Activity activity, String url) {
        android.webkit.WebView engine = engine(activity);
        shadowOf(engine).getWebViewClient().onPageFinished(engine, url);
        idle();
    }

    /**
     * Returns whether the client took over the URL. True means the activity handled it itself
     * instead of loading it.
     */
    static boolean navigate(Activity activity, String url) {
        android.webkit.WebView engine = engine(activity);
        boolean handled = shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, url);
        idle();
        return handled;
    }

    /**
     * The shadow keeps only the last URL passed to loadUrl, scripts included.
     */
    static String loaded(Activity activity) {
        return shadowOf(engine(activity)).getLastLoadedUrl();
    }

    /**
     * Accepts an activity, a dialog or a view as the search root, because popups and dialogs have
     * their own view trees.
     */
    static View find(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
    }

    static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    static void type(Object root, int id, String text) {
        ((EditText) find(root, id)).setText(text);
    }

    static void click(Object root, int id) {
        find(root, id).performClick();
        idle();
    }

    /**
     * findViewsWithText matches by case-insensitive substring, so "L" also matches any label
     * containing an "l". Only views whose full text equals the label are clicked.
     */
    static void clickText(View root, String text) {
        List<View> found = new ArrayList<>();
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) view.performClick();
        }
        idle();
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static View popup() {
        return latestPopup().getContentView();
    }

    static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        // Polls until the activity has started something. The array carries the intent out of the
        // lambda.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static int visibility(Activity activity, int id) {
        return find(activity, id).getVisibility();
    }

    /**
     * The newest cart line for the demo user in the fake server's state, which is where added
     * items land.
     */
    JsonObject lastCartLine() {
        List<JsonObject> lines = CartEndpoints.lines(shop.state(), "demo");
        return lines.get(lines.size() - 1);
    }

    @Test
    public void openedUrlSetsSiteColoursAndExtrasHideBars() {
        login("demo", "demo123");
        // The custom-scheme link carries the real address in its url parameter, and that address
        // is what gets loaded.
        WebActivity activity = start(page("mttbrowser://openurl?url=https://m.jd.com/"));
        assertEquals("https://m.jd.com/", loaded(activity));
        String[][] sites = {{"https://m.jd.com/", "jd"}, {"https://h5.m.taobao.com/", "tb"},
                {"https://www.tmall.com/", "tmall"}, {"https://www.1688.com/", "tb"},
                {"http://www.shop.example/Index/index.html", "colorAccent"}, {"https://m.baidu.com/", "colorAccent"}};
        // Each finished page sets the toolbar colour from the resource named in the table. Mall
        // hosts also show the buying bar, while the shop's own site and unrelated sites use
        // colorAccent and hide it.
        for (String[] site : sites) {
            finished(activity, site[0]);
            int colour = ContextCompat.getColor(activity, activity.getResources().getIdentifier(site[1], "color", activity.getPackageName()));
            assertEquals(site[0], colour, ((ColorDrawable) find(activity, R.id.toolbar_web).getBackground()).getColor());
            assertEquals(site[0], site[1].equals("colorAccent") ? View.GONE : View.VISIBLE, visibility(activity, R.id.layout_shopping));
        }

        // With toolbar and cart set to false, the toolbar and cart button are hidden and a
        // floating back button shows instead.
        WebActivity bare = start(page("http://www.shop.example/Address/showAdd.html").putExtra("toolbar", false).putExtra("cart", false));
        assertEquals(View.GONE, visibility(bare, R.id.toolbar_web));
        assertEquals(View.VISIBLE, visibility(bare, R.id.btn_back_hide));
        assertEquals(View.GONE, visibility(bare, R.id.fl_btn_cart_bg));

        WebActivity search = start(page(null).putExtra("search", true));
        assertEquals(View.VISIBLE, visibility(search, R.id.ll_search_view));
        assertEquals("搜索商品", text(search, R.id.toolbar_web_title));
        assertNull(loaded(search));
    }

    @Test
    public void searchUsesTheChosenSiteAndKeepsTheChoice() throws Exception {
        WebActivity activity = start(page(null).putExtra("search", true));
        // The search button toggles the search bar: the first tap hides it and the second shows it
        // again.
        click(activity, R.id.btn_search_web);
        assertEquals(View.GONE, visibility(activity, R.id.ll_search_view));
        click(activity, R.id.btn_search_web);
        click(activity, R.id.tv_search_go_web);
        assertEquals("请输入内容", latestToast());

        EditText query = activity.findViewById(R.id.edt_search);
        query.setText("保温杯");
        click(activity, R.id.tv_search_go_web);
        // The site at position 0 gets the query encoded in GBK.
        assertEquals("http://m.manmanbuy.com/Search.aspx?key=" + URLEncoder.encode("保温杯", "GBK"), loaded(activity));
        assertEquals(View.GONE, visibility(activity, R.id.ll_search_view));

        ((Spinner) activity.findViewById(R.id.as_search)).setSelection(1);
        idle();
        // The chosen site is saved in preferences under "search". Enter on the query field then
        // submits, the same as the go button.
        assertEquals(1, (int) SharedPrefUtils.getInt("search"));
        query.setText("耳机");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://ai.m.taobao.com/search.html?q=%E8%80%B3%E6%9C%BA&pid=YOUR_TAOBAO_PID", loaded(activity));

        // A new search screen restores the saved site choice.
        WebActivity again = start(page(null).putExtra("search", true));
        assertEquals(1, ((Spinner) again.findViewById(R.id.as_search)).getSelectedItemPosition());
    }

    @Test
    public void productPageGetsItsItemFromTheServerAndEnablesBuying() {
        login("demo", "demo123");
        WebActivity activity = start(page(TAOBAO));
        // Buying stays disabled until a product page has finished loading.
        assertFalse(find(activity, R.id.btn_shopping).isEnabled());
        finished(activity, TAOBAO);
        assertTrue(find(activity, R.id.btn_shopping).isEnabled());
        assertTrue(find(activity, R.id.btn_add_shopping_car).isEnabled());
        waitFor(() -> activity.getP().getProductItem() != null);
        ProductItem item = activity.getP().getProductItem();
        assertEquals(SHIRT, item.getTitle());
        assertEquals("棉棉衣舍", item.getShop_name());
        assertEquals("59.00", item.getCurrentPrice());
        assertEquals("尺码", item.getProps().get(1).getKey());
        // Prices for a property combination are keyed by a combined sku key. This one differs from
        // the base price of 59.00.
        assertEquals("61.00", item.getPrice_json().get("3202"));
        finished(activity, "https://m.baidu.com/");
        // Finishing a page that is not a product page disables buying again.
        assertFalse(find(activity, R.id.btn_shopping).isEnabled());
    }

    @Test
    public void productUrlRules() throws Exception {
        login("demo", "demo123");
        WebActivity activity = start(page("https://m.baidu.com/"));
        navigate(activity, "taobao://item.taobao.com/item.htm?id=520000000001"); // an app link: no page to read
        navigate(activity, "https://m.jd.com/");
        // A mall home page does not enable buying either.
        assertFalse(find(activity, R.id.btn_shopping).isEnabled());
        // The same items are found from mobile and desktop product URLs, from URLs with extra
        // query parameters, and from a link that carries the page URL encoded in its h5Url
        // parameter.
        String[][] pages = {
                {"https://detail.m.tmall.com/item.htm?id=560000000002", "不锈钢保温杯 500ml"},
                {"https://h5.m.taobao.com/awp/core/detail.htm?id=520000000001", SHIRT},
                {"https://item.m.jd.com/product/100000000003.html?sid=1", EARBUDS},
                {"https://m.1688.com/offer/600000000004.html", "帆布手提袋 批发"},
                {"tbopen://m.taobao.com/tbopen/index.html?h5Url=" + URLEncoder.encode(TAOBAO, "UTF-8"), SHIRT},
                {"https://detail.1688.com/offer/600000000004.html", "帆布手提袋 批发"},
                {"https://detail.tmall.com/item.htm?spm=a1&id=560000000002", "不锈钢保温杯 500ml"}};
        for (String[] page : pages) {
            navigate(activity, page[0]);
            // Waits for the item that matches this page, because the previous item stays set until
            // the new one arrives.
            waitFor(() -> activity.getP().getProductItem() != null && page[1].equals(activity.getP().getProductItem().getTitle()));
            assertTrue(page[0], find(activity, R.id.btn_add_shopping_car).isEnabled());
        }
        navigate(activity, "https://item.taobao.com/item.htm?id=999"); // not in the catalogue
        // An unknown id clears the previous item instead of leaving it set.
        waitFor(() -> activity.getP().getProductItem() == null);
    }

    /**
     * Counts cart-count events. The test registers on EventBus only around the add, so events from
     * loading the page are not counted.
     */
    private int countEvents;

    @Subscribe
    public void onCartCount(CartCountDataSynEvent event) {
        countEvents++;
    }

    @Test
    public void addToCartAndBuyNowPostTheChosenItem() {
        WebActivity activity = productPage(TAOBAO);
        // The seeded cart holds 3 lines.
        waitFor(() -> "3".equals(text(activity, R.id.tv_cart_count)));
        EventBus.getDefault().register(this);
        click(activity, R.id.btn_add_shopping_car);
        View popup = popup();
        assertEquals("加入购物车", text(popup, R.id.item_confirm_btn));
        assertEquals(SHIRT, text(popup, R.id.item_title));
        assertEquals("棉棉衣舍", text(popup, R.id.seller));
        assertEquals("59.00", text(popup, R.id.goods_price_tv));
        assertEquals("￥ 8.00", text(popup, R.id.internal_shipping));
        // Choosing a colour and a size selects a sku whose price, 61.00, replaces the base price.
        clickText(popup, "黑色");
        clickText(popup, "L");
        assertEquals("已选择:黑色 L ", text(popup, R.id.item_choice_type));
        assertEquals("61.00", text(popup, R.id.goods_price_tv));
        click(popup, R.id.add_tv);
        // The plus button raises the quantity from 1 to 2.
        assertEquals("2", text(popup, R.id.num_tv));
        click(popup, R.id.item_confirm_btn);
        waitFor(() -> "宝贝添加购物车成功".equals(latestToast()));
        assertFalse(latestPopup().isShowing());
        // After the add, the badge, the saved count and the single EventBus event all reflect 4
        // lines.
        assertEquals("4", text(activity, R.id.tv_cart_count));
        assertEquals(4, (int) SharedPrefUtils.getInt("count"));
        assertEquals(1, countEvents);
        EventBus.getDefault().unregister(this);
        // The stored line carries the chosen price, the quantity, the shipping fee, the property
        // labels joined by a space, and the page URL.
        JsonObject line = lastCartLine();
        assertEquals(SHIRT, line.get("productName").getAsString());
        assertEquals(TAOBAO, line.get("productUrl").getAsString());
        assertEquals("61.00", line.get("price").getAsString());
        assertEquals("2", line.get("productNum").getAsString());
        assertEquals("8.00", line.get("shipping_fee").getAsString());
        assertEquals("黑色 L", line.get("productRemark").getAsString());
        assertEquals("棉棉衣舍", line.get("seller").getAsString());

        // Buying now from the second product adds it to the cart and opens the cart page in a new
        // web screen.
        finished(activity, JD);
        waitFor(() -> EARBUDS.equals(activity.getP().getProductItem().getTitle()));
        click(activity, R.id.btn_shopping);
        assertEquals("立即代购", text(popup(), R.id.item_confirm_btn));
        click(popup(), R.id.item_confirm_btn);
        Intent checkout = started(activity);
        assertEquals(WebActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("http://www.shop.example/Cart/index.html", checkout.getDataString());
        assertEquals(EARBUDS, lastCartLine().get("productName").getAsString());
    }

    @Test
    public void popupChecksQuantityPropsPricesAndLogin() {
        WebActivity activity = productPage(TAOBAO);
        click(activity, R.id.btn_add_shopping_car);
        View popup = popup();
        // The quantity cannot go below 1.
        click(popup, R.id.sub_tv);
        assertEquals("宝贝已经不能再减少了", latestToast());
        assertEquals("1", text(popup, R.id.num_tv));
        click(popup, R.id.update_price);
        assertEquals("请先选择商品属性", latestToast());
        // Choosing only the colour still blocks confirming, because every property needs a choice.
        clickText(popup, "白色");
        ShadowToast.reset();
        click(popup, R.id.item_confirm_btn);
        assertEquals("请先选择商品属性", latestToast());

        clickText(popup, "M");
        click(popup, R.id.update_price);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For this product the name row of the price dialog is hidden, and an empty price is
        // refused.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_update_name).getVisibility());
        type(dialog, R.id.update_goods_price, "");
        click(dialog, R.id.update_confirm);
        assertEquals("请输入修改的价格和备注内容", latestToast());
        type(dialog, R.id.update_goods_price, "55");
        type(dialog, R.id.update_delivery_fee, "5");
        type(dialog, R.id.update_goods_tips, "加急");
        click(dialog, R.id.update_confirm);
        assertFalse(dialog.isShowing());
        // Confirmed edits go into the popup's price, shipping and remark fields.
        assertEquals("55", text(popup, R.id.goods_price_tv));
        assertEquals("￥ 5", text(popup, R.id.internal_shipping));
        assertEquals("加急", text(popup, R.id.item_remark));

        type(popup, R.id.goods_price_tv, "");
        click(popup, R.id.item_confirm_btn);
        assertEquals("请填写商品价格", latestToast());

        // Confirming while logged out sends the user to login and closes the page.
        UniversalModel.logout();
        click(popup, R.id.item_confirm_btn);
        assertEquals(LoginActitivty.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyOptionOfAPropGetsAChip() {
        // Builds a chip row straight from JSON, with no activity involved.
        TypeBean colours = UniversalModel.getGson().fromJson("{\"key\":\"颜色\",\"typeList\":[{\"val\":\"白色\",\"sku_id\":\"1\"},"
                + "{\"val\":\"黑色\",\"sku_id\":\"2\"},{\"val\":\"星空灰色\",\"sku_id\":\"3\"}]}", TypeBean.class);
        View chips = new TypeView(colours, null, RuntimeEnvironment.getApplication());
        for (String option : new String[]{"白色", "黑色", "星空灰色"}) {
            ArrayList<View> found = new ArrayList<>();
            chips.findViewsWithText(found, option, View.FIND_VIEWS_WITH_TEXT);
            // None of the three labels is a substring of another, so a count of 1 means exactly
            // one chip per option.
            assertEquals(option, 1, found.size());
        }
    }

    @Test
    public void typedProductNameIsSentAndAFailedAddClosesTheLoadingDialog() throws Exception {
        WebActivity activity = productPage(JD);
        android.webkit.WebView engine = engine(activity);
        // The title received by the chrome client pre-fills the name field of the price dialog,
        // and an empty name is refused.
        shadowOf(engine).getWebChromeClient().onReceivedTitle(engine, "京东商品详情");
        click(activity, R.id.btn_add_shopping_car);
        View popup = popup();
        click(popup, R.id.update_price);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("京东商品详情", text(dialog, R.id.update_goods_name));
        type(dialog, R.id.update_goods_price, "189");
        type(dialog, R.id.update_goods_name, "");
        click(dialog, R.id.update_confirm);
        assertEquals("请输入商品名称", latestToast());
        type(dialog, R.id.update_goods_name, "降噪耳机 黑色");
        click(dialog, R.id.update_confirm);
        assertFalse(dialog.isShowing());

        // With no server the add fails, and the loading dialog must still close.
        useNoServer();
        click(popup, R.id.item_confirm_btn);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在加入购物车...", text(loading, R.id.tv_loading_msg));
        waitFor(() -> !loading.isShowing());

        // Back on the fake shop, the add succeeds and stores the typed name, not the page title.
        useShop(shop);
        click(popup, R.id.item_confirm_btn);
        waitFor(() -> "宝贝添加购物车成功".equals(latestToast()));
        assertEquals("降噪耳机 黑色", lastCartLine().get("productName").getAsString());
        assertEquals(JD, lastCartLine().get("productUrl").getAsString());
    }

    @Test
    public void leavingBeforeTheAddIsAnsweredDropsTheAnswer() {
        login("demo", "demo123");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, page(JD)).setup();
        WebActivity activity = controller.get();
        finished(activity, JD);
        waitFor(() -> activity.getP().getProductItem() != null);
        click(activity, R.id.btn_add_shopping_car);
        // The line count before the tap. Confirm is tapped without idling, so the reply is still
        // pending.
        int lines = CartEndpoints.lines(shop.state(), "demo").size();
        find(popup(), R.id.item_confirm_btn).performClick();
        // Polls at most 500 times at 10 ms each, about 5 s, until the server holds one more line
        // than before.
        for (int i = 0; i < 500 && CartEndpoints.lines(shop.state(), "demo").size() == lines; i++) sleep(10); // its answer is on the way
        controller.pause().stop().destroy();
        // The late answer is delivered after destroy. There is no assertion, so the test passes if
        // handling it throws nothing.
        sleep(300);
        idle();
    }

    @Test
    public void cartCountComesFromTheServerAndTheCartButtonOpensTheCart() {
        login("demo", "demo123");
        WebActivity activity = start(page("https://m.jd.com/"));
        finished(activity, "https://m.jd.com/");
        waitFor(() -> "3".equals(text(activity, R.id.tv_cart_count)));
        // Removing a line on the server and finishing the page again refreshes the badge and the
        // saved count from 3 to 2.
        CartEndpoints.lines(shop.state(), "demo").remove(0);
        finished(activity, "https://m.jd.com/");
        waitFor(() -> "2".equals(text(activity, R.id.tv_cart_count)));
        assertEquals(2, (int) SharedPrefUtils.getInt("count"));

        click(activity, R.id.btn_add_cart);
        Intent cart = started(activity);
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        // The cart is opened with type "web".
        assertEquals("web", cart.getStringExtra("type"));
        UniversalModel.logout();
        click(activity, R.id.btn_add_cart);
        assertEquals(LoginActitivty.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rulesPageOpenedBeforeLoginStaysOpen() {
        String rules = "http://www.shop.example/About/24.html";
        // A visitor may stay on a page opened without the cart button.
        WebActivity activity = start(page(rules).putExtra("toolbar", false).putExtra("cart", false));
        finished(activity, rules);
        assertFalse(activity.isFinishing());
        WebActivity mall = start(page("https://m.jd.com/")); // with the cart button, a visitor still goes to login
        finished(mall, "https://m.jd.com/");
        assertTrue(mall.isFinishing());
    }

    @Test
    public void menuSharesRefreshesCleansAndLongPressSavesViewsAndAddsImages() throws Exception {
        WebActivity activity = productPage(TAOBAO);
        android.webkit.WebView engine = engine(activity);
        click(activity, R.id.btn_menu_web);
        View menu = popup();
        click(menu, R.id.item_menu_refresh);
        // Refresh reloads the engine once.
        assertEquals(1, shadowOf(engine).getReloadInvocations());
        click(menu, R.id.item_menu_share);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TAOBAO, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Share copies the current URL and shows a toast saying so. The last toast then reports
        // that the messaging client is not installed.
        assertTrue(ShadowToast.showedToast("已复制当前链接"));
        assertEquals("您未安装微信客户端", latestToast());
        click(menu, R.id.item_menu_clean_cache);
        assertTrue(shadowOf(engine).wasClearCacheCalled());
        assertEquals("已清除缓存，重启浏览器生效", latestToast());

        String image = "http://www.shop.example/Item/images/520000000001.png";
        // A long press on an image hit opens the image menu, which includes an add-to-cart entry.
        shadowOf(engine).setHitTestResult(ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, image));
        shadowOf(engine).getOnLongClickListener().onLongClick(engine);
        assertEquals(View.VISIBLE, popup().findViewById(R.id.item_longclicked_add_to_cart_ll).getVisibility());
        click(popup(), R.id.item_longclicked_saveImage);
        waitFor(() -> latestToast() != null && latestToast().startsWith("图片已保存至："));
        // The saved path is read back from the toast, and the file lies in a Download folder.
        File saved = new File(latestToast().substring("图片已保存至：".length()));
        assertEquals("Download", saved.getParentFile().getName());
        assertEquals((byte) 0x89, Files.readAllBytes(saved.toPath())[0]); // PNG
        shadowOf(engine).getOnLongClickListener().onLongClick(engine);
        click(popup(), R.id.item_longclicked_viewImage);
        // Viewing the image loads its URL in the same page.
        assertEquals(image, loaded(activity));
        shadowOf(engine).getOnLongClickListener().onLongClick(engine);
        click(popup(), R.id.item_longclicked_add_to_cart_ll);
        // Adding from the image menu opens the same add-to-cart popup as the buying bar.
        assertEquals("加入购物车", text(popup(), R.id.item_confirm_btn));

        click(menu, R.id.item_menu_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = RecordingWebView.class)
    public void ownSitePagesLogInByThemselvesHandOverPayAndLogOut() throws Exception {
        login("demo", "demo123");
        String loginPage = "http://www.shop.example/Public/login.html";
        WebActivity activity = start(page(loginPage));
        // Cleared after the activity is built, so only what the finished login page triggers is
        // kept.
        RecordingWebView.loads.clear();
        finished(activity, loginPage);
        String scripts = String.join("\n", RecordingWebView.loads);
        // The login page gets scripts that fill the user name and password fields with the stored
        // login and then click the submit element.
        assertTrue(scripts, scripts.contains("getElementById('u_userName')") && scripts.contains("value='demo'"));
        assertTrue(scripts, scripts.contains("getElementById('u_userPw')") && scripts.contains("value='demo123'"));
        assertTrue(scripts, scripts.contains("getElementById('login_sub')"));

        android.webkit.WebView engine = engine(activity);
        // Starting a page on the shop's site and reaching 50% progress loads a script that refers
        // to the "simplebar simpt" class.
        shadowOf(engine).getWebViewClient().onPageStarted(engine, "http://www.shop.example/About/24.html", null);
        shadowOf(engine).getWebChromeClient().onProgressChanged(engine, 50);
        assertTrue(loaded(activity).contains("simplebar simpt"));

        String pay = "http://www.shop.example/Order/Pay/id/7.html";
        // The pay page is not loaded. The client claims it, passes the URL to MainActivity and
        // closes.
        assertTrue(navigate(activity, pay));
        Intent main = started(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(pay, main.getDataString());
        assertTrue(activity.isFinishing());

        WebActivity other = start(page("http://www.shop.example/Index/index.html"));
        // Finishing the site's logout page logs the app out too and goes to login.
        finished(other, "http://www.shop.example/Public/logout.html");
        assertNull(UniversalModel.getUser());
        assertEquals(LoginActitivty.class.getName(), started(other).getComponent().getClassName());
        assertTrue(other.isFinishing());

        login("demo", "demo123"); // the site's own logout button asks the app through the "android" interface
        WebActivity third = start(page("http://www.shop.example/Index/index.html"));
        // The object registered under "android" is called by reflection. setAccessible lets the
        // call through even if its class is not public.
        Object bridge = shadowOf(engine(third)).getJavascriptInterface("android");
        Method logout = bridge.getClass().getMethod("logout");
        logout.setAccessible(true);
        finished(third, "https://m.jd.com/"); // a mall page is not heard
        Dialog before = ShadowDialog.getLatestDialog();
        logout.invoke(bridge);
        idle();
        // The latest dialog is the same object as before the call, so the call opened nothing.
        assertSame(before, ShadowDialog.getLatestDialog());
        finished(third, "http://www.shop.example/Index/index.html");
        // On the shop's own page the call asks for confirmation, and btn1 confirms it.
        logout.invoke(bridge);
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否注销？", text(confirm, R.id.tv_msg_dialog));
        click(confirm, R.id.btn1_dialog);
        assertNull(UniversalModel.getUser());
        assertEquals(LoginActitivty.class.getName(), started(third).getComponent().getClassName());
    }
}
