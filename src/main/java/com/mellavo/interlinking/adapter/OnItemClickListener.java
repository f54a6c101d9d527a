/*
 * A callback for a tap on a list item, given the item's position.
 */
package com.mellavo.interlinking.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
