/*
 * Turns a ListView's touches and scrolls into two requests to one listener. A press that starts
 * with the first row fully in view and is released far enough lower asks for a refresh. Showing
 * the last row asks for more rows.
 */
package com.mellavo.interlinking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener to refresh when pulled down at the top, and to load more when
 * scrolled to the last row; each is off until enabled and paused until stopRefresh/stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Measured in pixels, as MotionEvent coordinates are: a press at y=100 released at y=250 moves
     * 150 and passes.
     */
    private static final float PULL_DISTANCE = 120;
    private IXListViewListener listener;
    private boolean refreshEnable;
    private boolean loadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 marks that no press start is recorded, so a release without a seen ACTION_DOWN cannot
     * start a refresh.
     */
    private float downY = -1;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is its own scroll listener; a later setOnScrollListener call replaces it and
        // load-more stops firing.
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // An empty list counts as being at the top.
            boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
            if (refreshEnable && !refreshing && listener != null && atTop && downY >= 0 && ev.getY() - downY > PULL_DISTANCE) {
                refreshing = true;
                listener.onRefresh();
            }
            downY = -1;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, visible 5, total 15 gives 15 >= 15, so the last row is on screen; an
        // empty list never asks.
        if (loadEnable && !loading && listener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
