// Stand-in for cn.droidlover.xrecyclerview's XRecyclerContentLayout (library not served): a
// SwipeRefreshLayout around an XRecyclerView plus an empty view; the spinner stops by itself when
// the adapter's data changes.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XRecyclerContentLayout extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final XRecyclerView recyclerView;
    private final TextView emptyView;

    public XRecyclerContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new XRecyclerView(context);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        swipeRefreshLayout.setOnRefreshListener(recyclerView::refresh);
        recyclerView.dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (recyclerView.getAdapter().getItemCount() > 0) {
                    showContent();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        };
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void showEmpty() {
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(VISIBLE);
    }

    public void showLoading() {
        emptyView.setVisibility(GONE);
        swipeRefreshLayout.setRefreshing(true);
    }

    public void showContent() {
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(GONE);
    }
}
