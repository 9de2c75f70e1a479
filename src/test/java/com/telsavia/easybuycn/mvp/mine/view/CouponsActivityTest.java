/*
 * Checks the coupon list: rows show each coupon's type, value, terms, expiry and claim state;
 * claiming, long-press deleting and pull-to-refresh all change the list. Tests log in, then read
 * rows through ListScreenTestBase helpers, compare them with the server's coupon records for that
 * account, and cut the server off to check that failures only show a toast.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ListEndpoints;

public class CouponsActivityTest extends ListScreenTestBase {
    /**
     * Logs in before building the screen so that its first load runs as that user, then returns
     * only the list.
     */
    private RecyclerView open(String name, String pwd) {
        login(name, pwd);
        CouponsActivity activity = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        return activity.findViewById(R.id.recyclerView);
    }

    private static String coupon(View row) {
        // Joins the row's fields so that one string covers a whole coupon; type and kind are
        // joined without a space.
        return text(row, R.id.tv_type) + text(row, R.id.tv_ytype) + " " + text(row, R.id.tv_symbol) + " "
                + text(row, R.id.tv_description) + " " + text(row, R.id.tv_daytime) + " " + text(row, R.id.btn_get);
    }

    @Test
    public void listsClaimsDeletesAndRefreshesCoupons() {
        RecyclerView list = open("demo", "demo123");
        waitFor(() -> count(list) == 3);
        assertEquals("国内运费(金额券) ￥10 全站通用（个别商品除外）满100使用 有效期至：2018-12-31 已经领取", coupon(row(list, 0)));
        assertEquals("国际运费(折扣券) 8折 全站通用（个别商品除外）满200使用 有效期至：2019-03-31 点击领取", coupon(row(list, 1)));
        assertEquals("海运运费(金额券) ￥20 全站通用（个别商品除外）满300使用 有效期至：2019-06-30 点击领取", coupon(row(list, 2)));

        // A single tap on one claim button claims every unclaimed coupon: both the second and
        // third rows change, and the toast counts two.
        row(list, 1).findViewById(R.id.btn_get).performClick();
        waitFor(() -> text(row(list, 1), R.id.btn_get).equals("已经领取") && text(row(list, 2), R.id.btn_get).equals("已经领取"));
        assertEquals("成功领取2张优惠券", latestToast());
        List<JsonObject> stored = ListEndpoints.coupons(shop.state(), "demo");
        assertTrue(stored.stream().allMatch(c -> c.get("isget").getAsString().equals("1")));
        // The claim affects only the logged-in account; the other account's coupon stays
        // unclaimed.
        assertEquals("0", ListEndpoints.coupons(shop.state(), "lily").get(0).get("isget").getAsString());

        // Deleting uses a long press followed by a confirmation dialog rather than a button.
        row(list, 0).performLongClick();
        confirm("确定要删除该优惠券吗？");
        waitFor(() -> count(list) == 2);
        assertEquals("删除成功", latestToast());
        assertTrue(coupon(row(list, 0)).startsWith("国际运费"));
        assertEquals(2, stored.size());

        // A copy with a new id and unclaimed state is appended on the server; the list's parent is
        // the refresh layout, and refreshing brings the coupon in.
        JsonObject added = stored.get(0).deepCopy();
        added.addProperty("id", 9);
        added.addProperty("isget", "0");
        stored.add(added);
        assertTrue(((SmartRefreshLayout) list.getParent()).autoRefresh());
        waitFor(() -> count(list) == 3);
        assertEquals("点击领取", text(row(list, 2), R.id.btn_get));

        // With the server cut off, the toast list is cleared before each action so that each wait
        // sees a new error toast; nothing is removed, so three rows remain.
        useNoServer(); // a failed claim or delete says so
        ShadowToast.reset();
        row(list, 2).findViewById(R.id.btn_get).performClick();
        waitFor(() -> latestToast() != null);
        ShadowToast.reset();
        row(list, 0).performLongClick();
        confirm("确定要删除该优惠券吗？");
        waitFor(() -> latestToast() != null);
        assertEquals(3, count(list));
    }

    @Test
    public void deletingTheLastCouponEmptiesTheList() {
        // The other account has a single coupon, so deleting it leaves no item in the adapter and
        // no laid-out child in the list.
        RecyclerView list = open("lily", "lily2018");
        waitFor(() -> count(list) == 1);
        row(list, 0).performLongClick();
        confirm("确定要删除该优惠券吗？");
        waitFor(() -> count(list) == 0 && list.getChildCount() == 0);
        assertEquals("删除成功", latestToast());
        assertTrue(ListEndpoints.coupons(shop.state(), "lily").isEmpty());
    }
}
