// Stands in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a
// layout around one content view. Pulling the content down at its top starts a refresh, pulling it
// up at its bottom starts a load-more; the content stays shifted until the matching finish call.
// No header or footer is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Here every child fills the same inner area and only child 0 is moved. The library, by contrast,
 * can take a header and a footer among its children.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final int touchSlop;
    private final int headerHeight;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean noMoreData;
    private float dragRate = 0.5f;
    private float headerTriggerRate = 1f;
    private int state = IDLE;
    private float downX;
    private float downY;
    // 1 while the content is pulled down, -1 while pulled up, 0 otherwise
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /** Loading more when the list reaches its end is not provided; load-more starts by pulling up only. */
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
        return this;
    }

    /** Starts a refresh as the pull-down gesture does; false when one cannot start now. */
    public boolean autoRefresh() {
        if (state != IDLE || !canRefresh()) {
            return false;
        }
        state = REFRESHING;
        moveContent(headerHeight);
        refreshListener.onRefresh(this);
        return true;
    }

    /** Starts a load-more as the pull-up gesture does; false when one cannot start now. */
    public boolean autoLoadmore() {
        if (state != IDLE || !canLoadmore()) {
            return false;
        }
        state = LOADING;
        moveContent(-headerHeight);
        loadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING) {
                    state = IDLE;
                    moveContent(0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        return finishLoadmore(delayed, true);
    }

    /**
     * This stub ignores the success flag. The library passes it on to the footer so that it can
     * show whether the load worked.
     */
    public SmartRefreshLayout finishLoadmore(int delayed, boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING) {
                    state = IDLE;
                    moveContent(0);
                }
            }
        }, delayed);
        return this;
    }

    /** Ends the load-more and lets no further one start until resetNoMoreData. */
    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadmore(0, true);
    }

    public SmartRefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    private boolean canRefresh() {
        return enableRefresh && refreshListener != null;
    }

    private boolean canLoadmore() {
        return enableLoadmore && !noMoreData && loadmoreListener != null;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.animate().translationY(offset).setDuration(200).start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != IDLE || content() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragDirection = 0;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (state != IDLE || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection != 0 || startDrag(ev)) {
                    float max = headerHeight * 2.5f;
                    float offset = (ev.getY() - downY) * dragRate;
                    offset = dragDirection > 0 ? Math.max(0, Math.min(offset, max)) : Math.min(0, Math.max(offset, -max));
                    content.setTranslationY(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release(content.getTranslationY());
                }
                return true;
            default:
                return true;
        }
    }

    /** Decides on a vertical move past the touch slop whether the pull is one this layout takes. */
    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX)) {
            return false;
        }
        View content = content();
        int direction = dy > 0 ? 1 : -1;
        boolean allowed = direction > 0 ? canRefresh() : canLoadmore();
        if (!allowed || canScroll(content, downX - content.getLeft(), downY - content.getTop(), -direction)) {
            return false;
        }
        dragDirection = direction;
        downY = ev.getY();
        return true;
    }

    private void release(float offset) {
        int direction = dragDirection;
        dragDirection = 0;
        float trigger = headerHeight * headerTriggerRate;
        if (direction > 0 && offset >= trigger) {
            autoRefresh();
        } else if (direction < 0 && -offset >= trigger) {
            autoLoadmore();
        } else {
            moveContent(0);
        }
    }

    /** Whether the view at (x, y), or one of its descendants under that point, can still scroll. */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth()
                        && cy < child.getHeight() && canScroll(child, cx, cy, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
