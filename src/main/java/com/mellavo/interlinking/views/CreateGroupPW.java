/*
 * The constructor builds and shows a confirm popup from the pws_confirm layout. Sure calls the
 * group DAO's createGroup with the user id as text, the sessionId and an empty string. On a reply
 * with what 1, msg.obj is taken as a GroupInfoResponse, and its result is saved through
 * IMApplication.groupDbManager. The popup is then dismissed, and callBack.back runs last, after
 * the save. Cancle only closes the popup.
 */
package com.mellavo.interlinking.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.api.response.GroupInfoResponse;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.utils.ViewHolder;

/**
 * Full-screen popup that asks to create a group. The new group, with only the user in it, is
 * saved locally and then reported through the CallBack.
 */
public class CreateGroupPW extends PopupWindow {

    /**
     * type is not read: the only caller passes 0.
     */
    public CreateGroupPW(final Activity context, View parent, int type, final CallBack callBack) {
        View view = View.inflate(context, R.layout.pws_confirm, null);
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
        update();

        ((TextView) ViewHolder.get(view, R.id.pw_title)).setText("创建一个新群？");
        ViewHolder.get(view, R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BaseActivity.userId is turned into a string by adding "", and the empty third
                // argument is passed as given.
                CollectionHelper.getInstance().getGroupDao().createGroup(BaseActivity.userId + "", BaseActivity.sessionId, "", new CallBackHandler(context) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 1) {
                            // When what is 1, msg.obj must be a GroupInfoResponse, or this cast
                            // throws.
                            IMApplication.groupDbManager.saveGroup(((GroupInfoResponse) msg.obj).result);
                            dismiss();
                            // This runs after the save, so the caller can read the new group from
                            // local storage.
                            callBack.back();
                        }
                    }
                });
            }
        });
        ViewHolder.get(view, R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sends no request and never calls the callback.
                dismiss();
            }
        });
    }

    /** Called after a group is created and saved. */
    public interface CallBack {
        void back();
    }
}
