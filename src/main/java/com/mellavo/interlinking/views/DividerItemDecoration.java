package com.mellavo.interlinking.views;

import android.content.Context;

/**
 * The theme's list divider after each item of a list; orientation is the list's
 * (LinearLayoutManager.VERTICAL or HORIZONTAL, 1 or 0).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
