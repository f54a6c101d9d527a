/*
 * Shows items in a ScrollView as a column of fixed-height rows, with offset blank rows at each end
 * so the first and last real items can reach the middle. After a touch ends, scrollerTask polls
 * the scroll position every 50 ms until it stops, then snaps to the nearest row and reports it.
 * onScrollChanged recolours the rows as they pass the middle.
 */
package com.mellavo.interlinking.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. offset blank rows pad each end, so offset * 2 + 1 rows show and the
 * middle one is the selection; indices reported to the listener count those leading blank rows.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private LinearLayout views;
    private List<String> items = new ArrayList<String>();
    /**
     * Must be set before setItems, which uses it for the padding rows and the visible height.
     */
    private int offset = 1;
    private int itemHeight;
    private int selectedIndex = 1;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    private Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                // Still moving: look again shortly.
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            if (itemHeight == 0) {
                return;
            }
            // Stopped: snap to the nearest row and report it.
            int index = (lastScrollY + itemHeight / 2) / itemHeight;
            // Rounds to the nearest row: with itemHeight 90 and scroll 140, (140 + 45) / 90 = 2.
            // The wheel snaps to 180 and, with offset 1, reports items entry 3, which is the
            // list's third element.
            smoothScrollTo(0, index * itemHeight);
            selectedIndex = index + offset;
            // The size check guards the lookup against an index past the end of items.
            if (onWheelViewListener != null && selectedIndex < items.size()) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        // Each row is 30 dp, converted to pixels once here.
        itemHeight = (int) (30 * context.getResources().getDisplayMetrics().density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items = new ArrayList<String>();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setText(item);
            views.addView(tv);
        }
        // The wheel's height is set only when layout params already exist, such as after inflation
        // from XML; a wheel built in code keeps whatever height it is given.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = itemHeight * (offset * 2 + 1);
            setLayoutParams(lp);
        }
        // Highlights row offset, the first real item, matching scroll position 0.
        refreshItemView(0);
    }

    /**
     * Selects items' entry at position, counted without the leading blank rows.
     */
    public void setSeletion(final int position) {
        // Neither this assignment nor the posted scroll notifies the listener.
        selectedIndex = position + offset;
        // Posted so the scroll runs after the rows are laid out; scrollTo then triggers
        // onScrollChanged, which recolours the rows.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    /** Darkens the row in the middle of the wheel. */
    private void refreshItemView(int y) {
        // Uses the same rounding as the snap, plus offset, because the child views include the
        // leading blank rows.
        int position = (itemHeight == 0 ? 0 : (y + itemHeight / 2) / itemHeight) + offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == position ? Color.BLACK : Color.GRAY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            // Polling starts on lift because a fling keeps scrolling after the finger is up.
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
