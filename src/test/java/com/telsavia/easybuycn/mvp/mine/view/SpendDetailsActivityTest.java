/*
 * Checks the spend-details list served by the fake shop. The list pages in at 30 rows, loading
 * more on scroll, and pull-to-refresh reloads page one and survives a failed request. Each row's
 * text and its expense or income sign follow the record type, and an account with no records gets
 * the empty state. The open helper logs in before building the activity, because the list is
 * fetched for that user.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

public class SpendDetailsActivityTest extends ShopTestBase {
    /**
     * Type ids that rows show as expenses, with a minus sign. Every other id is shown as income,
     * with a plus sign.
     */
    private static final List<String> EXPENSES = Arrays.asList(
            "106", "201", "204", "301", "306", "501", "502", "503", "504", "505", "506", "508", "509", "602");

    private XRecyclerContentLayout open(String name, String pwd) {
        login(name, pwd);
        SpendDetailsActivity activity = Robolectric.buildActivity(SpendDetailsActivity.class).setup().get();
        return activity.findViewById(R.id.recyclerContentLayout);
    }

    @Test
    public void pagesRecordsAndRefreshReloadsTheFirstPage() throws Exception {
        XRecyclerContentLayout layout = open("demo", "demo123");
        RecyclerView list = layout.getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 30);
        assertFalse(layout.getSwipeRefreshLayout().isRefreshing());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Label, sign and amount are joined with spaces so that one assertion covers all three.
        assertEquals("支出 - 38.10", text(first, R.id.tv_money_type) + " " + text(first, R.id.tv_money_add) + " " + text(first, R.id.tv_money_num));

        list.scrollToPosition(29); // the last row comes into view: the next page is appended
        // Page two adds 5 records, so the list goes from 30 to 35. A later scroll to the last row
        // must not add a third page.
        waitFor(() -> list.getAdapter().getItemCount() == 35);
        list.scrollToPosition(34); // no page 3
        idle();
        sleep(300);
        idle();
        assertEquals(35, list.getAdapter().getItemCount());

        // The listener is read from the private field by reflection and called directly, since no
        // drag gesture is performed here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener"); // what a pull down calls
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout.getSwipeRefreshLayout())).onRefresh();
        // A refresh reloads page one only and drops page two, taking the list from 35 back to 30.
        waitFor(() -> list.getAdapter().getItemCount() == 30);

        useNoServer(); // a failed refresh stops the indicator and keeps the rows
        // The indicator is switched on first, so the wait below shows the failed refresh switching
        // it off.
        layout.getSwipeRefreshLayout().setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout.getSwipeRefreshLayout())).onRefresh();
        waitFor(() -> !layout.getSwipeRefreshLayout().isRefreshing());
        assertEquals(30, list.getAdapter().getItemCount());
    }

    @Test
    public void rowsShowTheRecordWithExpenseOrIncomeByType() throws Exception {
        JsonArray seeded;
        // The seeded records from the test resource. They are compared index by index with the
        // rows, so the rows are expected in resource order.
        try (InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream("/shop-money.json"), StandardCharsets.UTF_8)) {
            seeded = new Gson().fromJson(in, JsonObject.class).getAsJsonObject("demo").getAsJsonArray("records");
        }
        RecyclerView list = open("demo", "demo123").getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 30);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // One holder is created and rebound for each of the 30 positions, so every record is
        // checked without scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        for (int i = 0; i < 30; i++) {
            adapter.bindViewHolder(holder, i);
            JsonObject record = seeded.get(i).getAsJsonObject();
            boolean expense = EXPENSES.contains(record.get("type_id").getAsString());
            View row = holder.itemView;
            // The JSON record is the failure message, which shows which record mismatched.
            assertEquals(record.toString(), expense ? "支出-" : "收入+", text(row, R.id.tv_money_type) + text(row, R.id.tv_money_add));
            assertEquals(record.get("money").getAsString(), text(row, R.id.tv_money_num));
            assertEquals(record.get("create_time").getAsString(), text(row, R.id.tv_money_time));
            assertEquals(record.get("discount").getAsString(), text(row, R.id.tv_money_left));
            assertEquals(record.get("remark").getAsString(), text(row, R.id.tv_money_remark));
        }
    }

    @Test
    public void noRecordsShowTheEmptyState() {
        // This account has no spend records.
        XRecyclerContentLayout layout = open("lily", "lily2018");
        // Child 1 of the content layout is the empty-state text view.
        TextView empty = (TextView) layout.getChildAt(1);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", empty.getText().toString());
        assertEquals(0, layout.getRecyclerView().getAdapter().getItemCount());
        assertFalse(layout.getSwipeRefreshLayout().isRefreshing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
