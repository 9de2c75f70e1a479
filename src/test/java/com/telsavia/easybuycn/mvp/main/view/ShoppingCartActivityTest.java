/*
 * Exercises the cart screen against the fake shop server. The "demo" cart has two lines from one
 * seller and one from another, shown as five rows with a seller header before each seller's lines;
 * "lily" has an empty cart. The money total adds the checked lines' amounts, and shipping is shown
 * apart. Check boxes, deletes and pull refreshes all recompute both figures. The row helpers lay
 * out the list by hand so its child views exist and can be addressed by position.
 */
package com.telsavia.easybuycn.mvp.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.login.view.LoginActitivty;
import com.telsavia.easybuycn.mvp.webActivity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.droidlover.xrecyclerview.XRecyclerView;
import shopserver.CartEndpoints;

public class ShoppingCartActivityTest extends ShopTestBase {
    /**
     * The demo cart's two seller names, as shown in the header rows.
     */
    private static final String UNIQLO = "优衣库官方旗舰店", MI = "小米官方旗舰店";

    @Test
    public void mainCartButtonOpensTheCartGroupedBySellerWithTotalsAndPullReloads() {
        login("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_add_cart).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), intent.getComponent().getClassName());

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup().get();
        // The latest dialog right after setup is the loading dialog, which hides once the data
        // arrives.
        Dialog loading = ShadowDialog.getLatestDialog(); // shown in initData
        assertEquals("正在加载数据...", text(loading.findViewById(R.id.tv_loading_msg)));
        waitFor(() -> rows(cart).size() == 5);
        assertFalse(loading.isShowing());
        assertEquals("购物车商品预览", text(cart.findViewById(R.id.titlebar_tv_title)));
        assertEquals(List.of("[" + UNIQLO + "]", "男装 圆领T恤", "女装 牛仔裤", "[" + MI + "]", "小米手环"), rows(cart));
        // The lines contribute 79, 199.5 and 149, giving 427.5. Shipping is 10 + 12.5 + 0 = 22.5;
        // the 79 and 10 are what the other tests' numbers leave for the first line.
        assertEquals("427.5", text(cart.findViewById(R.id.tv_total_money)));
        assertEquals("22.5", text(cart.findViewById(R.id.tv_total_ship_fee)));
        assertEquals(View.GONE, cart.findViewById(R.id.ll_empty).getVisibility());

        JsonObject line = CartEndpoints.lines(shop.state(), "demo").get(2).deepCopy();
        line.addProperty("id", "7");
        line.addProperty("seller", "京东自营");
        line.addProperty("productName", "移动电源");
        CartEndpoints.lines(shop.state(), "demo").add(line);
        assertTrue(refresh(cart).autoRefresh());
        waitFor(() -> rows(cart).size() == 7);
        assertEquals(List.of("[京东自营]", "移动电源"), rows(cart).subList(5, 7));
        assertEquals("627", text(cart.findViewById(R.id.tv_total_money)));
    }

    @Test
    public void buyCheckBoxesOfLinesAndSellersDriveTotalsAndSelectAll() {
        // Row positions are 0 for the first seller box, 1 and 2 for its lines, 3 for the second
        // seller box and 4 for its line.
        ShoppingCartActivity cart = openCart("demo", "demo123");
        CheckBox all = cart.findViewById(R.id.checkbox_selectall_cart);
        assertTrue(all.isChecked());

        check(cart, 2).performClick(); // 女装 牛仔裤 199.50 + 12.50
        // Unchecking that line gives 427.5 − 199.5 = 228 and shipping 22.5 − 12.5 = 10. Its seller
        // box and select-all drop, while the other seller stays checked.
        assertEquals("228", text(cart.findViewById(R.id.tv_total_money)));
        assertEquals("10", text(cart.findViewById(R.id.tv_total_ship_fee)));
        assertFalse(all.isChecked());
        assertFalse(check(cart, 0).isChecked());
        assertTrue(check(cart, 3).isChecked());

        check(cart, 0).performClick(); // the seller box checks all its lines
        // With every line checked again, the total is back to 427.5 and select-all is set.
        assertEquals("427.5", text(cart.findViewById(R.id.tv_total_money)));
        assertTrue(all.isChecked());
        assertTrue(check(cart, 2).isChecked());

        check(cart, 3).performClick(); // 小米 off: 149.00 + 0.00
        assertEquals("278.5", text(cart.findViewById(R.id.tv_total_money)));
        assertEquals("22.5", text(cart.findViewById(R.id.tv_total_ship_fee)));
        assertFalse(all.isChecked());
        // Unchecking a seller box also unchecks its line.
        assertFalse(check(cart, 4).isChecked());
    }

    @Test
    public void emptyCartShowsEmptyPageAndStopsTheRefresh() {
        // lily's server cart is empty, so the empty page replaces the list.
        ShoppingCartActivity cart = openCart("lily", "lily2018");
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.recyclerView_cart).getVisibility());

        assertTrue(refresh(cart).autoRefresh());
        // The empty page hides while a refresh runs and returns once the empty answer arrives. A
        // second autoRefresh returning true proves the first pull had finished.
        assertEquals(View.GONE, cart.findViewById(R.id.ll_empty).getVisibility());
        waitFor(() -> cart.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertTrue("refresh finished", refresh(cart).autoRefresh());
        waitFor(() -> cart.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deleteActionAsksThenRemovesTheLineOnServerAndScreen() {
        ShoppingCartActivity cart = openCart("demo", "demo123");
        row(cart, 1).findViewById(R.id.tv_cart_goods_delete).performClick();
        PopupWindow prompt = prompt();
        assertTrue(prompt.isShowing());
        // Closing the prompt deletes nothing; all five rows remain.
        prompt.getContentView().findViewById(R.id.btn_delete_close).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(5, rows(cart).size());

        row(cart, 4).findViewById(R.id.tv_cart_goods_delete).performClick(); // 小米手环, id 2
        prompt = prompt();
        prompt.getContentView().findViewById(R.id.btn_delete).performClick();
        assertFalse(prompt.isShowing());
        // The band line goes on both server and screen, leaving ids 1 and 3 and totals 279.5 − 1 =
        // 278.5 and 22.5.
        waitFor(() -> rows(cart).size() == 3);
        assertEquals(List.of("[" + UNIQLO + "]", "男装 圆领T恤", "女装 牛仔裤"), rows(cart));
        assertEquals(List.of("1", "3"), serverIds());
        assertEquals("278.5", text(cart.findViewById(R.id.tv_total_money)));
        assertEquals("22.5", text(cart.findViewById(R.id.tv_total_ship_fee)));
        assertEquals("删除成功", latestToast());
    }

    @Test
    public void deletingSeveralIdsUpdatesListAndTotalsAndUnknownIdsAreRefused() {
        ShoppingCartActivity cart = openCart("demo", "demo123");
        // Calls the presenter directly with comma-separated ids. Removing the first seller's two
        // lines leaves the band, at 149 with no shipping.
        cart.getP().deleteItems(auth("1,3"));
        waitFor(() -> rows(cart).size() == 2);
        assertEquals(List.of("[" + MI + "]", "小米手环"), rows(cart));
        assertEquals("149", text(cart.findViewById(R.id.tv_total_money)));
        assertEquals("0", text(cart.findViewById(R.id.tv_total_ship_fee)));

        // An id missing from the cart is refused with a toast naming it, and the list is left as
        // it was.
        cart.getP().deleteItems(auth("9"));
        waitFor(() -> "购物车中没有该商品：9".equals(latestToast()));
        assertEquals(2, rows(cart).size());

        // Removing the last line switches to the empty page, and both totals fall to 0.
        cart.getP().deleteItems(auth("2"));
        waitFor(() -> cart.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.recyclerView_cart).getVisibility());
        assertEquals("0", text(cart.findViewById(R.id.tv_total_money)));
        assertEquals("0", text(cart.findViewById(R.id.tv_total_ship_fee)));
        assertEquals(List.of(), serverIds());
    }

    @Test
    public void deleteWithoutStoredUserLogsOut() {
        ShoppingCartActivity cart = openCart("demo", "demo123");
        // Clearing the user leaves the separately stored login user in place. The delete then
        // finds no user and logs out, and the server lines and rows stay unchanged.
        UniversalModel.setUser(null);
        assertNotNull(UniversalModel.getLoginUser());
        row(cart, 1).findViewById(R.id.tv_cart_goods_delete).performClick();
        prompt().getContentView().findViewById(R.id.btn_delete).performClick();
        // The pause gives the background delete time to run before idle delivers its result.
        sleep(200);
        idle();
        assertNull(UniversalModel.getLoginUser());
        assertEquals(List.of("1", "2", "3"), serverIds());
        assertEquals(5, rows(cart).size());
    }

    @Test
    public void payOpensTheShopCartPageAndCloses() {
        ShoppingCartActivity cart = openCart("demo", "demo123");
        // Paying opens the web screen on the shop's cart page and finishes the cart screen.
        cart.findViewById(R.id.btn_pay).performClick();
        idle();
        Intent web = shadowOf(cart).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.shop.example/Cart/index.html", web.getDataString());
        assertTrue(cart.isFinishing());
    }

    @Test
    public void backTitleButtonAndSwipeCloseTheCart() {
        ShoppingCartActivity cart = openCart("demo", "demo123");
        // Back, the title bar's left button and the swipe-back callback each finish the screen;
        // each path gets its own cart screen.
        cart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(cart.isFinishing());

        ShoppingCartActivity second = openCart("demo", "demo123");
        second.findViewById(R.id.titlebar_ll_left).performClick();
        idle();
        assertTrue(second.isFinishing());

        ShoppingCartActivity third = openCart("demo", "demo123");
        third.onSwipeBackLayoutExecuted();
        assertTrue(third.isFinishing());
    }

    @Test
    public void aVisitorIsSentToLogin() {
        // With nobody logged in, the cart sends the user to the login screen and finishes at once.
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        Intent login = shadowOf(cart).getNextStartedActivity();
        assertEquals(LoginActitivty.class.getName(), login.getComponent().getClassName());
        assertTrue(cart.isFinishing());
    }

    private ShoppingCartActivity openCart(String name, String pwd) {
        // Logs in only when no user is stored. It then waits for the loading dialog, captured
        // right after setup, to hide, so the first load has landed.
        if (UniversalModel.getUser() == null) login(name, pwd);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return cart;
    }

    private static PopupWindow prompt() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private Map<String, String> auth(String ids) {
        Map<String, String> map = new HashMap<>();
        // The credentials come from the stored user. ids is a comma-separated list such as "1,3".
        map.put("u_name", UniversalModel.getUser().getLogin_name());
        map.put("u_password", UniversalModel.getUser().getPassword());
        map.put("ids", ids);
        return map;
    }

    private List<String> serverIds() {
        List<String> ids = new ArrayList<>();
        // The ids of demo's server lines, in server order.
        for (JsonObject line : CartEndpoints.lines(shop.state(), "demo")) ids.add(line.get("id").getAsString());
        return ids;
    }

    private static SmartRefreshLayout refresh(ShoppingCartActivity cart) {
        return cart.findViewById(R.id.smartrefresh_car);
    }

    /** The shown rows: "[seller]" for a seller header, else the line's product name. */
    private static List<String> rows(ShoppingCartActivity cart) {
        XRecyclerView list = layout(cart);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row that has a seller name view is a header; any other row shows its line's
            // product name.
            TextView seller = list.getChildAt(i).findViewById(R.id.tv_cart_shop_name);
            rows.add(seller != null ? "[" + seller.getText() + "]" : text(list.getChildAt(i).findViewById(R.id.tv_cart_goods_title)));
        }
        return rows;
    }

    private static View row(ShoppingCartActivity cart, int position) {
        return layout(cart).getChildAt(position);
    }

    private static CheckBox check(ShoppingCartActivity cart, int position) {
        View row = row(cart, position);
        // Header rows hold the seller box and line rows hold the line box, so one lookup serves
        // both.
        CheckBox shop = row.findViewById(R.id.cb_cart_shop);
        return shop != null ? shop : row.findViewById(R.id.cb_cart_goods);
    }

    private static XRecyclerView layout(ShoppingCartActivity cart) {
        XRecyclerView list = cart.findViewById(R.id.recyclerView_cart);
        // Measuring and laying out the list in a fixed 480 by 2000 area makes the recycler create
        // its row views before the children are read. Child indexes match list positions only
        // while every row fits in that area, which the seven-row check relies on.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
