/*
 * Callback asking whether a given position starts out selected.
 */
package com.mellavo.interlinking.views;

/**
 * description：选中指定位置
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
