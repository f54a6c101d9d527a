/*
 * Stand-in for recyclerview-swipe 1.0.x's SwipeMenuCreator (not served): fills the left and right
 * menus of each row created for a view type.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
