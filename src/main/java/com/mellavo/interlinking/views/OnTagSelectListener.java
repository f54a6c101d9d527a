/*
 * Callback reporting a selection change along with all selected positions.
 */
package com.mellavo.interlinking.views;

import java.util.List;

/**
 * description：选中某一条目
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList);
}
