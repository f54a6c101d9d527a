/*
 * Shows a popup that fills the window, built from pws_confirm, with the whole view fading in and
 * ll_popup sliding up. It sets the group's name as the title and relabels the confirm button. A
 * tap on that button starts GroupAddMemActivity with the group's id under the "groupId" extra and
 * then dismisses the popup. Cancel only dismisses.
 */
package com.mellavo.interlinking.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.GroupAddMemActivity;
import com.mellavo.interlinking.model.GroupInfo;
import com.mellavo.interlinking.utils.ViewHolder;

/**
 * Full-screen popup for one group: shows its name and opens the screen that invites friends to it.
 */
public class GroupPW extends PopupWindow {

    public GroupPW(final Activity context, View parent, final GroupInfo groupInfo) {
        View view = View.inflate(context, R.layout.pws_confirm, null);
        // startAnimation on a view not yet shown starts on its first drawn frame, so both
        // animations play once the popup appears.
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
        // update() applies the popup's current settings to the window that is already showing.
        update();

        ((TextView) ViewHolder.get(view, R.id.pw_title)).setText(groupInfo.groupName);
        TextView addMember = ViewHolder.get(view, R.id.sure);
        addMember.setText("添加群成员");
        addMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GroupAddMemActivity.class);
                // "groupId" is the extra key that GroupAddMemActivity must read to learn the
                // group.
                intent.putExtra("groupId", groupInfo.groupId);
                context.startActivity(intent);
                // Dismissing after startActivity means the popup is gone when the user returns to
                // this activity.
                dismiss();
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
