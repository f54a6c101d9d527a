/*
 * Shows a bottom PopupWindow from pw_delete_friend as soon as it is built. Delete first dismisses
 * it, then asks XmppConnection to remove the user from the roster if the user is in the local
 * friend table, and shows a toast otherwise. Cancel only dismisses. Both the lookup and the roster
 * call take userId as a String.
 */
package com.mellavo.interlinking.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.model.FriendInfo;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.xmpp.XmppConnection;

/**
 * Bottom popup of a profile page: deletes the friend from the roster. The "entriesDeleted"
 * broadcast that follows closes the profile.
 */
public class FriendSettingsPW extends PopupWindow {

    public FriendSettingsPW(final Activity context, View parent, final FriendInfo friendInfo) {
        View view = View.inflate(context, R.layout.pw_delete_friend, null);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // An empty drawable background plus focusable and outside-touchable lets an outside tap or
        // the back key close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        ViewHolder.get(view, R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the check closes the popup in both outcomes.
                dismiss();
                // Only a contact in the local friend table can be deleted.
                if (IMApplication.friendDbManager.getFriendInfo("" + friendInfo.userId) != null) {
                    // "" + userId gives the same string key to the local lookup and the roster
                    // call, and the activity is passed through as rosterDelete's context.
                    XmppConnection.getInstance().rosterDelete(context, "" + friendInfo.userId);
                } else {
                    SCToastUtil.showToast(context, "对方不是您的好友");
                }
            }
        });
        ViewHolder.get(view, R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
