// Replacement for TwinklingRefreshLayout: wraps one list; a pull down or startRefresh() refreshes, a pull up or reaching the end loads more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private View header;
    private View footer;
    private RefreshListenerAdapter listener;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loading;
    private final int touchSlop;
    private final int pullDistance;
    private float downY;
    private boolean dragging;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(View view) {
        header = replace(header, view, Gravity.TOP, refreshing);
    }

    public void setBottomView(View view) {
        footer = replace(footer, view, Gravity.BOTTOM, loading);
    }

    private View replace(View old, View view, int gravity, boolean shown) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        return view;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void startRefresh() {
        refreshing = true;
        // Only toggles visibility; the library animates the header in and slides the content down.
        show(header, true);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        show(header, false);
    }

    public void finishLoadmore() {
        loading = false;
        show(footer, false);
    }

    private void startLoadMore() {
        if (loading || refreshing) {
            return;
        }
        loading = true;
        show(footer, true);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private static void show(View v, boolean shown) {
        if (v != null) {
            v.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    /** The wrapped list: the first child that is neither header nor footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View child = content();
        if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                private int state = SCROLL_STATE_IDLE;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    state = scrollState;
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (autoLoadMore && state != SCROLL_STATE_IDLE && total > 0
                            && first + visible >= total && !view.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        // Acts on release alone; the library moves header, footer and content with the finger
        // during the drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && dragging) {
            float dy = ev.getY() - downY;
            if (dy > pullDistance && !refreshing) {
                startRefresh();
            } else if (dy < -pullDistance) {
                startLoadMore();
            }
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return true;
    }

    /** Starts a drag once the finger moves down with the list at its top, or up with the list at its end. */
    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            View child = content();
            float dy = ev.getY() - downY;
            dragging = dy > touchSlop && (child == null || !child.canScrollVertically(-1))
                    || dy < -touchSlop && (child == null || !child.canScrollVertically(1));
        }
    }
}
