/*
 * Reserves a gap after each item except the last in getItemOffsets and paints into it in onDraw.
 * The paint is either a themed drawable or a flat colour, depending on the constructor. Both hooks
 * ask orientationOf on every call, so a LinearLayoutManager's current orientation wins over the
 * one stored here.
 */
package com.mellavo.interlinking.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider between the items of a list: the theme's list divider, or a band of the given height
 * and colour (colour 0 leaves a plain gap). It runs across the list, below each item of a vertical
 * list and right of each item of a horizontal one; the orientation given is used when the list's
 * layout manager is not a LinearLayoutManager, whose own orientation decides otherwise. There is
 * none after the last item.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * Gap size in pixels: the height for vertical lists and the width for horizontal ones.
     */
    private final int dividerHeight;
    /**
     * Only the theme constructor sets this and only the colour constructor sets paint. If the
     * theme has no list divider, both stay null and the gap is left empty.
     */
    private Drawable divider;
    private Paint paint;

    public RecycleViewDivider(Context context, int orientation) {
        checkOrientation(orientation);
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        // Intrinsic size is -1 for drawables that have none, so the max below gives 1 px. For
        // example, a 2 px high theme divider in a vertical list gives 2.
        int intrinsic = divider == null ? 1 : (orientation == LinearLayoutManager.VERTICAL
                ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
        dividerHeight = Math.max(1, intrinsic);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        checkOrientation(orientation);
        this.orientation = orientation;
        // Taken as given, so 0 reserves and paints no gap.
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private static void checkOrientation(int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
    }

    private int orientationOf(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation();
        }
        return orientation;
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, are never treated as last
        // and keep their gap.
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientationOf(parent) == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = orientationOf(parent) == LinearLayoutManager.VERTICAL;
        // Only attached children are visited, so dividers are drawn for laid-out items only.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left;
            int top;
            int right;
            int bottom;
            if (vertical) {
                // The band spans the list's inner width, inside its left and right padding.
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                // The band starts below the child's bottom margin and follows its translation, so
                // it moves with items during add or remove animations.
                top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                bottom = top + dividerHeight;
            } else {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                right = left + dividerHeight;
            }
            // The theme drawable wins when present; otherwise the flat colour is painted.
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            } else if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
