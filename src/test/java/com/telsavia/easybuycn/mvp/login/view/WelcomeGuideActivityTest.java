/*
 * Walks the four-page welcome guide, checking the row of four dots on every page. The current
 * page's dot must show that page's active colour, and the following dot that page's inactive
 * colour. The next button pages forward and becomes the start button on the last page, where skip
 * is hidden. Both that button and skip from the first page finish the guide into the main screen.
 */
package com.telsavia.easybuycn.mvp.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WelcomeGuideActivityTest extends ShopTestBase {
    private static WelcomeGuideActivity open() {
        return Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
    }

    @Test
    public void fourPagesWithDotsThenMain() {
        WelcomeGuideActivity guide = open();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        LinearLayout dots = guide.findViewById(R.id.layoutDots);
        int[] active = guide.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = guide.getResources().getIntArray(R.array.array_dot_inactive);
        assertEquals(4, pager.getAdapter().getCount());
        // The colour arrays are indexed by page, not by dot. On page 3 the following dot wraps to
        // index 0, so page 3 expects active[3] on dot 3 and inactive[3] on dot 0.
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(4, dots.getChildCount());
            assertEquals(active[page], ((TextView) dots.getChildAt(page)).getCurrentTextColor());
            assertEquals(inactive[page], ((TextView) dots.getChildAt((page + 1) % 4)).getCurrentTextColor());
            // The last page is not advanced here, because pressing its button leaves the guide.
            if (page < 3) LoginActitivtyTest.click(guide, R.id.btn_next);
        }
        assertEquals("立即体验", ((Button) guide.findViewById(R.id.btn_next)).getText().toString());
        assertEquals(View.GONE, guide.findViewById(R.id.btn_skip).getVisibility());
        LoginActitivtyTest.click(guide, R.id.btn_next);
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), LoginActitivtyTest.started(guide));

        // A fresh guide checks that skip works straight from the first page.
        WelcomeGuideActivity skipped = open();
        LoginActitivtyTest.click(skipped, R.id.btn_skip);
        assertTrue(skipped.isFinishing());
        assertEquals(MainActivity.class.getName(), LoginActitivtyTest.started(skipped));
    }
}
