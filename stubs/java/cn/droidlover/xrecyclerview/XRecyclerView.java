// Stand-in for cn.droidlover.xrecyclerview's XRecyclerView (library not served): a RecyclerView
// with list/divider helpers, a refresh listener and page-wise load more when scrolled to the end.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class XRecyclerView extends RecyclerView {
    private OnRefreshAndLoadMoreListener listener;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private int currentPage = 1;
    private int totalPage = 1;
    /** Set by XRecyclerContentLayout to hear about data changes of the adapter. */
    AdapterDataObserver dataObserver;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void horizontalDivider(int colorRes, int dimenRes) {
        final Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        final int height = getResources().getDimensionPixelSize(dimenRes);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    int top = parent.getChildAt(i).getBottom();
                    c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
                }
            }
        });
    }

    /** Turns on loading the next page when the last row comes into view (no footer is shown). */
    public void useDefLoadMoreView() {
        loadMoreEnabled = true;
    }

    public void setPage(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        loadingMore = false;
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    void refresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null && dataObserver != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null && dataObserver != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (!loadMoreEnabled || loadingMore || listener == null || currentPage >= totalPage) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager && getAdapter() != null
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
            loadingMore = true;
            listener.onLoadMore(currentPage + 1);
        }
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }
}
