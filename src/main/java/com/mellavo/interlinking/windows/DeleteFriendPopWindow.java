/*
 * Bottom-anchored confirmation popup with a delete button and a cancel button. The constructor
 * looks up both buttons by id, then sets up and shows the window over parent, then attaches the
 * handlers. Delete calls the listener's onDelete when a listener was given and then dismisses;
 * cancel only dismisses.
 */
package com.mellavo.interlinking.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.ViewHolder;

/**
 * 选择删除好友
 */
public class DeleteFriendPopWindow extends BasePopupWindow {


    public DeleteFriendPopWindow(Activity context, View parent, final OnDeleteClickListener onDeleteClickListener) {
        super(context);
        View view = View.inflate(context, R.layout.pw_delete_friend, null);
        // The buttons are held only in locals. The anonymous handlers below capture just the final
        // listener parameter and the enclosing window.
        TextView btnDelete = ViewHolder.get(view, R.id.btn_delete);
        TextView btnCancel = ViewHolder.get(view, R.id.btn_cancel);

        //设置动画
        this.setAnimationStyle(R.style.Animation_Dialog);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        //背景半透明
        backgroundAlpha(0.4f);

        //删除好友
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; the delete tap then just closes the popup.
                if (onDeleteClickListener != null)
                    onDeleteClickListener.onDelete();
                dismiss();
            }
        });

        // 取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * onDelete runs before dismiss(), so the popup is still showing while it executes.
     */
    public interface OnDeleteClickListener {
        void onDelete();
    }
}
