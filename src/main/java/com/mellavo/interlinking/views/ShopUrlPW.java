/*
 * Shows a full-screen dialog for editing an advertisement URL, prefilled with the text of the
 * TextView it is anchored to. Confirming with non-empty text hands it to the onAdUrlSetListener
 * and closes the dialog; cancelling or touching the root view closes it without a callback. The
 * profile read from preferences at construction feeds modifyFriendMark, which sends the stored
 * profile back with a new ad URL. On success, getUserInfo refetches the profile and saves it under
 * the same preference key the constructor reads.
 */
package com.mellavo.interlinking.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.api.response.UserInfoResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.UserInfo;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class ShopUrlPW extends PopupWindow {
    private Activity context;
    private UserInfo userInfo;
    /**
     * Optional; when it is null, a confirmed URL is simply dropped.
     */
    private onAdUrlSetListener urlSetListener;

    public ShopUrlPW(final Activity context, View parent, onAdUrlSetListener urlSetListener) {
        this.context = context;
        this.urlSetListener = urlSetListener;

        View view = View.inflate(context, R.layout.shop_url_pws, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // A non-null background together with focusable and outside-touchable lets outside taps
        // and the back key dismiss the window.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
        update();

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the root view's listener closes the window. Returning false
                // leaves the event unconsumed.
                if (isShowing()) {
                    dismiss();
                }
                return false;
            }
        });

        // Precondition: preferences hold a Map under "userInfo" whose "userInfo" entry is a
        // UserInfo, the shape getUserInfo saves.
        userInfo = (UserInfo) ((Map) PreferenceUtil.readObject(context, "userInfo")).get("userInfo");
        final EditText shopUrl = ViewHolder.get(view, R.id.shop_url_edit);
        // parent must be a TextView; its current text becomes the starting value and the cursor is
        // placed at its end.
        String content = ((TextView) parent).getText().toString();
        shopUrl.setText(content);
        shopUrl.setSelection(content.length());
        ViewHolder.get(view, R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; whitespace-only text passes and is sent
                // untrimmed.
                if (shopUrl.getText().toString().length() == 0) {
                    SCToastUtil.showToast(context, "请输入广告URL地址");
                } else {
                    if (ShopUrlPW.this.urlSetListener != null) {
                        ShopUrlPW.this.urlSetListener.onAdSet(shopUrl.getText().toString());
                    }
                    dismiss();
                }
            }
        });
        ViewHolder.get(view, R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Resubmits the cached nick, image, sign, birthday, sex, job, province and city unchanged, so
     * only the ad URL differs. A message with what 1 triggers a refetch of the profile.
     */
    private void modifyFriendMark(String adUrl) {
        CollectionHelper.getInstance().getMemberDao().modifyUserInfo(BaseActivity.userId, BaseActivity.sessionId,
                userInfo.nick, userInfo.image, userInfo.personalitySign, userInfo.birthday, userInfo.sex,
                userInfo.job, 0, userInfo.provinceId, userInfo.cityId, adUrl, new CallBackHandler(context) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 1:
                                getUserInfo();
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    private void getUserInfo() {
        CollectionHelper.getInstance().getMemberDao().myInfo(BaseActivity.userId + "", BaseActivity.sessionId, new CallBackHandler(context) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Wrapped in a new map under the same key the constructor looks up, so the
                        // next popup sees the refreshed profile.
                        UserInfoResponse response = (UserInfoResponse) msg.obj;
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("userInfo", response.result);
                        PreferenceUtil.saveObject(BaseActivity.context, "userInfo", map);
                        SCToastUtil.showToast(ShopUrlPW.this.context, "已更新！");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Receives the confirmed, non-empty URL text; the popup dismisses right after the call.
     */
    public interface onAdUrlSetListener {
        void onAdSet(String url);
    }
}
