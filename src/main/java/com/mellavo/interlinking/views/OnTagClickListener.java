/*
 * Callback for a tap on one item of a FlowTagLayout.
 */
package com.mellavo.interlinking.views;

import android.view.View;

/**
 * description：点击某一条目
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
