/*
 * Gives XRecyclerView lists one shared setup: a vertical layout manager, no overscroll effect, no
 * vertical scrollbar and the library's default load-more footer.
 */
package com.telsavia.easybuycn.utils;

import android.content.Context;
import android.view.View;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

/**
 * 共用方法
 */

public class XRecyclerViewUtil {

    public static void setupRecyclerView(Context context, XRecyclerView view) {
        view.verticalLayoutManager(context);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setVerticalScrollBarEnabled(false);
        view.useDefLoadMoreView();
    }

    /**
     * These are the steps of setupRecyclerView applied to the layout's inner list, followed by the
     * layout's own showLoading() call.
     */
    public static void setupRecyclerContentLayout(Context context, XRecyclerContentLayout contentLayout) {
        XRecyclerView recyclerView = contentLayout.getRecyclerView();
        recyclerView.verticalLayoutManager(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.useDefLoadMoreView();
        // showLoading runs last, after the inner list is configured, so the content layout opens
        // in its loading state.
        contentLayout.showLoading();
    }
}
