/*
 * Stand-in for recyclerview-swipe 1.0.x's SwipeMenuLayout (not served): a row of a
 * SwipeMenuRecyclerView laid out as left menu buttons, content, right menu buttons, all visible
 * (no swipe animation, so closing the menu changes nothing).
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuLayout extends LinearLayout implements Closeable {

    SwipeMenuLayout(View contentView, SwipeMenu leftMenu, SwipeMenu rightMenu) {
        super(contentView.getContext());
        setOrientation(HORIZONTAL);

        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        int height = contentParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : contentParams.height;
        RecyclerView.LayoutParams rowParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        if (contentParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) contentParams;
            rowParams.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        setLayoutParams(rowParams);

        addButtons(leftMenu.getMenuItems(), SwipeMenuRecyclerView.LEFT_DIRECTION);
        addView(contentView, new LinearLayout.LayoutParams(0,
                height == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : height, 1f));
        addButtons(rightMenu.getMenuItems(), SwipeMenuRecyclerView.RIGHT_DIRECTION);
    }

    private void addButtons(List<SwipeMenuItem> items, final int direction) {
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            Context context = getContext();
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            if (item.getBackgroundResId() != 0) {
                button.setBackgroundResource(item.getBackgroundResId());
            }
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClick(menuPosition, direction);
                }
            });
            addView(button, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
    }

    private void onMenuClick(int menuPosition, int direction) {
        ViewParent parent = getParent();
        if (!(parent instanceof SwipeMenuRecyclerView)) {
            return;
        }
        SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
        OnSwipeMenuItemClickListener listener = recyclerView.getSwipeMenuItemClickListener();
        int adapterPosition = recyclerView.getChildAdapterPosition(this);
        if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
            listener.onItemClick(this, adapterPosition, menuPosition, direction);
        }
    }

    /**
     * Left empty: the menu buttons always sit beside the content, so there is nothing to close,
     * whereas the library's layout slides an open menu shut with an animation.
     */
    @Override
    public void smoothCloseMenu() {
    }
}
