/*
 * Checks the notice list screen against the fake shop server. A logged-in user sees the first page
 * of notices. A tap marks a notice read, and a long press deletes one after a confirmation.
 * Scrolling loads more and a pull reloads. Helpers open the screen and read row titles and
 * colours, and the assertions also read the server's stored notices, so the screen and the stored
 * state are checked together.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ListEndpoints;

public class NoticeActivityTest extends ListScreenTestBase {
    private NoticeActivity activity;
    private RecyclerView list;

    /**
     * Logs in before building the activity, because the list is fetched for the logged-in user.
     * The wait ends once the first page of 30 rows is bound.
     */
    private void open() {
        login("demo", "demo123");
        activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 30);
    }

    private TextView title(int position) {
        return row(list, position).findViewById(R.id.tv_consult_title);
    }

    /**
     * Resolves a colour resource to its int value, so it can be compared with getCurrentTextColor,
     * which returns a colour rather than a resource id.
     */
    private int color(int res) {
        return ContextCompat.getColor(activity, res);
    }

    @Test
    public void tapMarksReadAndLongPressDeletes() {
        open();
        // The server's own notice list for the user. The tag and size assertions below read it
        // after each action and see the changes without fetching it again.
        List<JsonObject> stored = ListEndpoints.notices(shop.state(), "demo");
        // Unread titles are drawn in black and read ones in orange. Row 0 starts unread and row 1
        // starts read.
        assertEquals("您的包裹已入库（单号 EB10233）", title(0).getText().toString());
        assertEquals(color(R.color.black), title(0).getCurrentTextColor());
        hold(row(list, 0)); // a finger held down and lifted asks to delete, and opens nothing
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        sleep(300);
        idle();
        // The negative button cancelled the delete, so the notice is still unread (tag "0") and
        // nothing was removed.
        assertEquals("0", stored.get(0).get("tag").getAsString());
        assertEquals(color(R.color.orangeff8), title(1).getCurrentTextColor());

        row(list, 0).performClick();
        waitFor(() -> title(0).getCurrentTextColor() == color(R.color.orangeff8));
        assertEquals("已标记为已读", latestToast());
        // A successful tap turns the stored tag from "0" to "1" and the title colour to orange.
        assertEquals("1", stored.get(0).get("tag").getAsString());

        // Remembers the title below the row to delete, because once the delete is done that title
        // moves up to position 1.
        String next = title(2).getText().toString();
        row(list, 1).performLongClick();
        confirm("确定要删除该消息吗？");
        waitFor(() -> title(1).getText().toString().equals(next));
        assertEquals("删除成功", latestToast());
        // The screen still shows 30 rows while the server holds 32, one fewer than the 33 notices
        // the load-more test reaches. The notice with id 232 is the one removed.
        assertEquals(30, count(list));
        assertEquals(32, stored.size());
        assertTrue(stored.stream().noneMatch(n -> n.get("id").getAsInt() == 232));

        useNoServer(); // a failed read mark or delete says so
        ShadowToast.reset();
        row(list, 2).performClick();
        waitFor(() -> latestToast() != null);
        ShadowToast.reset();
        row(list, 2).performLongClick();
        confirm("确定要删除该消息吗？");
        waitFor(() -> latestToast() != null);
    }

    /**
     * Simulates a held finger. It sends a down event at (5, 5), moves the clock 100 ms past
     * ViewConfiguration's long-press timeout, then sends an up event at the same point, so the
     * gesture counts as a long press and not a tap.
     */
    private static void hold(View row) {
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        passMillis(ViewConfiguration.getLongPressTimeout() + 100);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    @Test
    public void loadMoreAppendsPagesAndRefreshGoesBackToPageOne() {
        open();
        SmartRefreshLayout refresh = activity.findViewById(R.id.recyclerContentLayout);
        // autoLoadmore asks for the next page. Page two holds 3 notices, so the list grows from 30
        // to 33, with the oldest notice last.
        assertTrue(refresh.autoLoadmore());
        waitFor(() -> count(list) == 33);
        assertEquals("您的包裹已发货（单号 EB10203）", title(30).getText().toString());
        assertEquals("您的包裹已入库（单号 EB10201）", title(32).getText().toString());

        // The clock is moved on so the load has settled before the refresh starts. The second move
        // checks that, after the reload, exactly page one remains.
        passMillis(1000);
        assertTrue(refresh.autoRefresh());
        waitFor(() -> count(list) == 30);
        passMillis(1000);
        assertEquals(30, count(list));
        assertEquals("您的包裹已入库（单号 EB10233）", title(0).getText().toString());
    }
}
