/*
 * Covers the tabbed screen reached from the main menu's sixth item. Exactly one tab fragment is
 * visible at a time, tab buttons switch between fragments, and a fragment is reused when its tab
 * comes back. It also checks the fee tab's web client, which keeps the shop's own links and hands
 * others to the web screen. Finally, it checks that the home tab's pull refresh and load-more each
 * end within 250 ms, so the next pull can start.
 */
package com.telsavia.easybuycn.mvp.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.homepageFragment.view.HomePageFragment;
import com.telsavia.easybuycn.mvp.mine.view.MineFragment;
import com.telsavia.easybuycn.mvp.purchasingFrgment.view.PurchasingFragment;
import com.telsavia.easybuycn.mvp.transfer.view.TransferFragment;
import com.telsavia.easybuycn.mvp.webActivity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MineActivityTest extends ShopTestBase {
    private MineActivity host;

    /**
     * Returns the one visible fragment, or null when none is visible. A second visible fragment
     * fails the test.
     */
    private Fragment shown() {
        Fragment visible = null;
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertNull("one fragment at a time", visible);
                visible = fragment;
            }
        }
        return visible;
    }

    private Fragment tab(int id) {
        host.findViewById(id).performClick();
        // idle lets the fragment transaction commit before visibility is read.
        idle();
        return shown();
    }

    private static WebView engine(View view) {
        // Searches depth-first and returns the first WebView below the fragment's view, or null.
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = engine(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theMenuItemOpensTheTabsOnMine() {
        login("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_more_main).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rdbtn_6).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), next.getComponent().getClassName());

        // The tab screen is built from the very intent the menu sent.
        host = Robolectric.buildActivity(MineActivity.class, next).setup().get();
        Fragment mine = shown();
        assertTrue(mine instanceof MineFragment);
        assertTrue(tab(R.id.rb_transfer) instanceof TransferFragment);
        // assertSame shows the first tab's fragment is kept and shown again rather than rebuilt.
        assertSame(mine, tab(R.id.rb_mine));
    }

    @Test
    public void theFeePageKeepsItsOwnLinksAndTheHomePageEndsItsPulls() {
        login("demo", "demo123");
        host = Robolectric.buildActivity(MineActivity.class).setup().get();
        PurchasingFragment purchasing = (PurchasingFragment) tab(R.id.rb_purchasing);
        WebView web = engine(purchasing.getView());
        // The fee tab loads the shop's fee page.
        assertEquals("http://www.shop.example/Service/fee.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A same-site link returns false and starts nothing. A foreign link is taken over and
        // opened in the web screen.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.shop.example/Service/help.html"));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://m.jd.com/"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://m.jd.com/", opened.getDataString());

        HomePageFragment home = (HomePageFragment) tab(R.id.rb_home);
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.smartrefresh_home);
        // autoRefresh and autoLoadmore return whether a pull started, so the false proves the
        // refresh is still running. After 250 ms of looper time the refresh has ended and
        // load-more can start, and 250 ms later load-more has ended too.
        assertTrue(refresh.autoRefresh());
        assertFalse(refresh.autoLoadmore());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(refresh.autoLoadmore());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(refresh.autoRefresh());
    }
}
