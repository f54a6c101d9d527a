/*
 * Stand-in for recyclerview-swipe 1.0.x's SwipeMenuAdapter (not served). Subclasses inflate a row's
 * content in onCreateContentView and wrap the view they are given in onCompatCreateViewHolder. In
 * a SwipeMenuRecyclerView with a menu creator, that view is a SwipeMenuLayout: a horizontal row of
 * the left menu's buttons, the content, and the right menu's buttons; a click on a button reports
 * (the row, its adapter position, the button's index, the side) to the recycler view's
 * OnSwipeMenuItemClickListener.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuCreator creator = ((SwipeMenuRecyclerView) parent).getSwipeMenuCreator();
            if (creator != null) {
                SwipeMenu leftMenu = new SwipeMenu();
                SwipeMenu rightMenu = new SwipeMenu();
                creator.onCreateMenu(leftMenu, rightMenu, viewType);
                if (!leftMenu.getMenuItems().isEmpty() || !rightMenu.getMenuItems().isEmpty()) {
                    contentView = new SwipeMenuLayout(contentView, leftMenu, rightMenu);
                }
            }
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }
}
