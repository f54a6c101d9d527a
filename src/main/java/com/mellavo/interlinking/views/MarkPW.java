/*
 * Shows a full-screen popup over the activity whose text field starts with nameView's current
 * text. Confirming sends the trimmed text to the server through the contact DAO. When the callback
 * reports success, the local friend database and nameView are updated and the popup closes. Cancel
 * closes it with nothing sent.
 */
package com.mellavo.interlinking.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;

/**
 * Full-screen popup for editing a friend's remark. The field starts with nameView's text, and
 * nameView shows the new remark once the server accepts it.
 */
public class MarkPW extends PopupWindow {

    /**
     * groupId is not read: the only caller edits a friend's remark and passes 0.
     */
    public MarkPW(final Activity context, final TextView nameView, final long friendId, long groupId) {
        // The outer view fades in and the inner ll_popup panel slides up from the bottom; both
        // animations are set before the popup is shown.
        View view = View.inflate(context, R.layout.pws_edit, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // A background drawable is set so that touches outside the focusable popup and the back
        // key can dismiss it; nameView only supplies the window to show it over.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(nameView, Gravity.RIGHT, 0, 0);
        update();

        final EditText edit = ViewHolder.get(view, R.id.pw_edit);
        edit.setHint("请输入备注");
        edit.setText(nameView.getText());
        // Moves the cursor to the end of the prefilled remark, so typing appends to it.
        edit.setSelection(edit.getText().length());
        ViewHolder.get(view, R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mark = edit.getText().toString().trim();
                // Text that is empty after trimming, such as only spaces, is refused with the hint
                // toast, and no request is made.
                if (mark.length() == 0) {
                    SCToastUtil.showToast(context, "请输入备注");
                    return;
                }
                CollectionHelper.getInstance().getContactDao().modifyFriendMark(BaseActivity.userId, BaseActivity.sessionId, friendId, mark, new CallBackHandler(context) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Only what == 1 counts as success here; on any other result the popup
                        // stays open, and neither the database nor nameView changes.
                        if (msg.what == 1) {
                            // The local friend record, keyed by the id as a string, gets the same
                            // trimmed remark that was sent.
                            IMApplication.friendDbManager.updateMark(mark, friendId + "");
                            nameView.setText(mark);
                            SCToastUtil.showToast(context, "修改成功");
                            dismiss();
                        }
                    }
                });
            }
        });
        ViewHolder.get(view, R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
