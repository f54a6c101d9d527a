package com.mellavo.interlinking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A layout around one scrolling child: pulling down when the child is at its top asks the header
 * listener to refresh, pulling up at its bottom asks the footer listener for more. Each waits for
 * its RefreshComplete call before it fires again.
 */
public class PullToRefreshView extends LinearLayout {
    private static final float PULL_DISTANCE = 120;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private boolean headerBusy;
    private boolean footerBusy;
    private float downY;

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void onHeaderRefreshComplete() {
        headerBusy = false;
    }

    /** As onHeaderRefreshComplete(); the update time text is not shown. */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        onHeaderRefreshComplete();
    }

    public void onFooterRefreshComplete() {
        footerBusy = false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Pass the request on to the parent but keep watching events here; this view never intercepts.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && getChildCount() > 0) {
            View child = getChildAt(0);
            float dy = ev.getY() - downY;
            if (dy > PULL_DISTANCE && !child.canScrollVertically(-1) && headerListener != null && !headerBusy) {
                headerBusy = true;
                headerListener.onHeaderRefresh(this);
            } else if (dy < -PULL_DISTANCE && !child.canScrollVertically(1) && footerListener != null && !footerBusy) {
                footerBusy = true;
                footerListener.onFooterRefresh(this);
            }
        }
        return false;
    }
}
