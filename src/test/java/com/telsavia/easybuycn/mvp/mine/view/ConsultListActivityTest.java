/*
 * Checks paging on the consultation list: the first load shows eight rows, load-more appends the
 * rest, pull-to-refresh goes back to the first page, and an account with none shows the no-data
 * view. The test relies on autoRefresh and autoLoadmore returning false while the previous refresh
 * or load is still running or when no more can be loaded. passMillis lets the layout's delayed
 * finish calls run before the next gesture is tried.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import shopserver.ListEndpoints;

public class ConsultListActivityTest extends ListScreenTestBase {
    private ConsultListActivity activity;
    private RecyclerView list;
    private SmartRefreshLayout refresh;

    private void open(String name, String pwd) {
        login(name, pwd);
        activity = Robolectric.buildActivity(ConsultListActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView_consultList);
        refresh = activity.findViewById(R.id.smartrefresh_consultList);
    }

    private String title(int position) {
        return text(row(list, position), R.id.tv_consult_title);
    }

    @Test
    public void refreshesAndLoadsMoreConsultationsByEight() {
        open("demo", "demo123");
        waitFor(() -> count(list) == 8);
        View first = row(list, 0);
        // Each row shows the title, the user's question and the reply, joined here with spaces so
        // one assertion covers all three.
        assertEquals("包裹什么时候入库 请问包裹什么时候入库？ 到仓后一个工作日内入库", text(first, R.id.tv_consult_title) + " "
                + text(first, R.id.tv_consult_my_content) + " " + text(first, R.id.tv_consult_reply_content));
        assertEquals("包裹可以加固吗", title(7));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_nodata).getVisibility());

        // Without letting this time pass, the refresh that just finished may still block a new
        // load-more.
        passMillis(200);
        assertTrue(refresh.autoLoadmore());
        // Eleven rows: the first page of eight plus the three remaining records.
        waitFor(() -> count(list) == 11);
        assertEquals("海运需要多久", title(8));
        assertEquals("优惠券怎么使用", title(10));
        assertEquals("11条数据加载完成", latestToast());
        passMillis(200);
        // Once every record is shown, load-more is refused.
        assertFalse(refresh.autoLoadmore());
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A single holder is bound first to an answered row and then to row 9, which has no reply,
        // showing that rebinding clears the reply text instead of keeping the previous row's.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(recycled, 0);
        adapter.bindViewHolder(recycled, 9); // not answered yet
        assertEquals("", text(recycled.itemView, R.id.tv_consult_reply_content));

        assertTrue(refresh.autoRefresh());
        // A refresh goes back to the first page of eight, and load-more again reaches eleven.
        waitFor(() -> count(list) == 8);
        passMillis(200);
        assertTrue(refresh.autoLoadmore());
        waitFor(() -> count(list) == 11);

        useNoServer(); // a failed refresh ends, and the next one can start
        passMillis(200);
        assertTrue(refresh.autoRefresh());
        // Each attempt passes more time and tries again, so the wait ends only once the failed
        // refresh has finished and a new one can start; the rows loaded before the failure stay.
        waitFor(() -> {
            passMillis(200);
            return refresh.autoRefresh();
        });
        assertEquals(11, count(list));
    }

    @Test
    public void loadMoreStopsExactlyAtTotalCount() {
        List<JsonObject> stored = ListEndpoints.consultations(shop.state(), "demo");
        // Five copies with new ids and titles bring the account to sixteen records, so the second
        // page is exactly full.
        for (int id = 201; id <= 205; id++) {
            JsonObject extra = stored.get(0).deepCopy();
            extra.addProperty("id", id);
            extra.addProperty("title", "追加咨询" + id);
            stored.add(0, extra);
        }
        open("demo", "demo123");
        waitFor(() -> count(list) == 8);
        passMillis(200);
        assertTrue(refresh.autoLoadmore());
        waitFor(() -> count(list) == 16);
        assertEquals("16条数据加载完成", latestToast());
        assertEquals("海运需要多久", title(8));
        // The five added records are shown after the original eleven, with id 205 last.
        assertEquals("追加咨询205", title(15));
        passMillis(200);
        assertFalse(refresh.autoLoadmore());

        // Cutting the server data to exactly one page checks that load-more is refused even when
        // the first page comes back full.
        stored.subList(8, stored.size()).clear();
        assertTrue(refresh.autoRefresh());
        waitFor(() -> count(list) == 8);
        assertEquals("8条数据加载完成", latestToast());
        passMillis(200);
        assertFalse(refresh.autoLoadmore());
    }

    @Test
    public void noConsultationsShowsNoData() {
        // This account has no consultations, so the list stays empty and the no-data view is
        // shown.
        open("lily", "lily2018");
        waitFor(() -> activity.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, count(list));
    }
}
