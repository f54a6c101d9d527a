/*
 * Callback reporting that an item moved between two list positions.
 */
package com.mellavo.interlinking.utils;

public interface OnItemMoveListener {
    /**
     * 交换条目
     */
    void onItemMove(int fromPosition, int toPosition);
}
