/*
 * Stand-in for recyclerview-swipe 1.0.x's OnSwipeMenuItemClickListener (not served): told which
 * row (adapter position), which menu item (index in its menu) and which menu (direction:
 * SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION) was clicked.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {

    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
