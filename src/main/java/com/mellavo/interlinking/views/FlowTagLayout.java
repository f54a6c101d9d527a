/*
 * Lays out one view per adapter item in rows that wrap at the available width, and keeps the
 * positions of the selected tags in a list. setAdapter registers a DataSetObserver, so any change
 * or invalidation rebuilds all children through reload(). reload() also resets the selection to
 * what an OnInitSelectedPosition adapter reports. onMeasure and onLayout walk the children with
 * the same wrapping rule, so the rows that are measured are the rows that get placed. Both passes
 * cast each child's params to MarginLayoutParams, which the layout-params overrides at the end
 * guarantee.
 */
package com.mellavo.interlinking.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the views of a ListAdapter as tags, left to right, starting a new row when a tag does not
 * fit. It follows the adapter's data changes. Tapping a tag reports it to the OnTagClickListener;
 * with an OnTagSelectListener set, a tap also selects or unselects it (any number at once, shown
 * through View.setSelected). An adapter that is an OnInitSelectedPosition chooses the tags that
 * start selected.
 */
public class FlowTagLayout extends ViewGroup {
    private ListAdapter adapter;
    private DataSetObserver observer;
    private OnTagClickListener onTagClickListener;
    private OnTagSelectListener onTagSelectListener;
    /**
     * Positions in the order they were chosen. Listeners receive a copy, so a listener that
     * changes its list does not change this one.
     */
    private final List<Integer> selected = new ArrayList<>();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the previous adapter's changes from rebuilding this layout.
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        observer = null;
        if (adapter != null) {
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reload();
                }

                @Override
                public void onInvalidated() {
                    reload();
                }
            };
            adapter.registerDataSetObserver(observer);
        }
        // reload() also runs for a null adapter, which just removes every tag.
        reload();
    }

    private void reload() {
        // Every reload rebuilds from scratch: getView gets a null convertView, so no view is
        // reused, and the selection is cleared. A selection made by tapping is therefore lost on
        // notifyDataSetChanged unless the adapter reports it through isSelectedPosition.
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(i, null, this);
            if (adapter instanceof OnInitSelectedPosition && ((OnInitSelectedPosition) adapter).isSelectedPosition(i)) {
                selected.add(i);
                child.setSelected(true);
            }
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listeners are read at tap time, so setting them after setAdapter still
                    // takes effect.
                    if (onTagClickListener != null) {
                        onTagClickListener.onItemClick(FlowTagLayout.this, child, position);
                    }
                    if (onTagSelectListener != null) {
                        // Passing an Integer removes by value, whereas remove(int) would remove by
                        // index. It returns true only if the position was selected, so each tap
                        // toggles it. For example, [2, 5] becomes [5] after a tap on 2, and [5, 2]
                        // after a second tap.
                        if (selected.remove(Integer.valueOf(position))) {
                            child.setSelected(false);
                        } else {
                            selected.add(position);
                            child.setSelected(true);
                        }
                        onTagSelectListener.onItemSelect(FlowTagLayout.this, position, new ArrayList<>(selected));
                    }
                }
            });
            // addView with no params gives each child a MarginLayoutParams, either the default one
            // or one built from the child's own params, through the overrides below.
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width the limit is never reached, so every tag stays on one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins subtracts this view's padding and the child's margins from
            // the parent specs. No width or height is marked as used by earlier tags.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // The rowWidth > 0 test puts a tag wider than the limit on a row of its own, with no
            // empty row before it. For example, with a limit of 300, tags 120, 120 and 100 give
            // rows of 240 and 100.
            if (rowWidth > 0 && rowWidth + childWidth > available) {
                widest = Math.max(widest, rowWidth);
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        widest = Math.max(widest, rowWidth);
        height += rowHeight;
        // An EXACTLY width is used as given. Otherwise the width is the widest row plus padding,
        // capped at the size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // resolveSize fits the summed row heights plus padding into the height spec.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge is in this view's own coordinates, hence r - l.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // This is the same wrap rule as onMeasure, where x > paddingLeft plays the part of
            // rowWidth > 0. Changing one rule without the other makes the placed rows differ from
            // the measured height.
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            int left = x + params.leftMargin;
            int top = y + params.topMargin;
            // Margins offset the child inside its slot, while x advances by the full width
            // including margins.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Accepting only MarginLayoutParams makes ViewGroup convert other params through
        // generateLayoutParams(p), which keeps the casts in onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
