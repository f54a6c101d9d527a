/*
 * Builds a popup with one inflated TextView row per ActionItem. A tapped row closes the popup,
 * then reports that item and its index to an optional listener. showPopupWindow places the popup
 * beside an anchor view.
 */
package com.mellavo.interlinking.windows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.bean.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions of a promoted post, shown beside its button: "分享" always (position 0), and
 * "开通推广" (position 1) while the user may not share yet.
 */
public class SnsPopupWindow extends BasePopupWindow {

    private final List<ActionItem> items = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    /**
     * context must be an Activity, since the base class keeps one to dim its window; any other
     * Context fails this cast.
     */
    public SnsPopupWindow(Context context, boolean canShare) {
        super((Activity) context);
        items.add(new ActionItem("分享"));
        if (!canShare) {
            items.add(new ActionItem("开通推广"));
        }
        View view = View.inflate(context, R.layout.pw_sns, null);
        LinearLayout layoutItems = (LinearLayout) view.findViewById(R.id.layout_items);
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each row's listener keeps its own index, which is also
            // the item's place in items.
            final int position = i;
            TextView itemView = (TextView) View.inflate(context, R.layout.item_sns_action, null);
            itemView.setText(items.get(i).getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing first also brings the screen behind back to full brightness through
                    // the base class's dismiss.
                    dismiss();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(items.get(position), position);
                    }
                }
            });
            layoutItems.addView(itemView);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, the focusable, outside-touchable popup closes when touched
        // outside it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /** Shows the actions to the left of the anchor, on its line. */
    public void showPopupWindow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The content has no size before it is shown, so it is measured first. An anchor at x=500
        // and content 200 wide put the popup at x=300, level with the anchor's top.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getContentView().getMeasuredWidth(), location[1]);
    }

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
