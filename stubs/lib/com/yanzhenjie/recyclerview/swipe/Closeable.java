/*
 * Stand-in for recyclerview-swipe 1.0.x's Closeable (not served): the row whose menu item was
 * clicked, handed to OnSwipeMenuItemClickListener so the listener can close its menu.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    void smoothCloseMenu();
}
