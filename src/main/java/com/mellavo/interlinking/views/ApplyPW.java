/*
 * The constructor builds and shows the popup, so creating an instance is all a caller has to do.
 * The pws_edit layout gives a text field and the sure and cancle buttons. Sure posts the user's
 * id, sessionId, friendId and the typed note to api/Contact_rosterApply through xUtils HttpUtils,
 * and the reply arrives in a CallBackHandler. Only a reply with what 1 shows the sent toast and
 * closes the popup, and cancle just closes it.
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;

/**
 * Full-screen popup that sends a friend application with the typed note (askMark) to the user
 * friendId.
 */
public class ApplyPW extends PopupWindow {

    /**
     * recordType is not read: the only caller passes "friend".
     */
    public ApplyPW(final Activity context, View parent, final String friendId, String recordType) {
        View view = View.inflate(context, R.layout.pws_edit, null);
        // The whole view fades in while the inner panel slides up from the bottom.
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // A background drawable lets outside touches and the back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        // Focus lets the EditText take key input and the keyboard.
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
        update();

        // ViewHolder keeps found children in the view's tag, so these lookups fill that cache.
        final EditText edit = ViewHolder.get(view, R.id.pw_edit);
        edit.setHint("请输入验证信息");
        ViewHolder.get(view, R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                // userId and sessionId are read from BaseActivity at tap time rather than when the
                // popup was built.
                params.addBodyParameter("userId", String.valueOf(BaseActivity.userId));
                params.addBodyParameter("sessionId", BaseActivity.sessionId);
                params.addBodyParameter("otherUserId", friendId);
                // The note is sent as typed, and an empty field sends an empty askMark.
                params.addBodyParameter("askMark", edit.getText().toString());
                // Each tap sends its own request, and the popup stays open until a reply with what
                // 1 arrives.
                new HttpUtils().send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL + "api/Contact_rosterApply", params,
                        new CustomRequestCallBack<CommonResponse>(new CallBackHandler(context) {
                            @Override
                            public void handleMessage(Message msg) {
                                // CallBackHandler's own handling runs first, then only what 1 is
                                // acted on here, so any other outcome leaves the popup open for
                                // another try.
                                super.handleMessage(msg);
                                if (msg.what == 1) {
                                    SCToastUtil.showToast(context, "好友申请已发送");
                                    dismiss();
                                }
                            }
                        }, CommonResponse.class));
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
