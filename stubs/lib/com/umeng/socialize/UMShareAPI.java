/*
 * Stand-in for Umeng social 6.x's UMShareAPI (not served; WeChat/QQ sign-in is an outside service).
 * Authorisation and the profile request complete at once, on the main thread, with one fixed
 * stand-in account of the platform (the keys the WeChat SDK hands back: openid, unionid,
 * screen_name, profile_image_url, gender as a number). Activity results are accepted and ignored.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = account(platform);
        data.put("access_token", "standin-access-token-" + platform.name().toLowerCase());
        data.put("expires_in", "7200");
        complete(platform, ACTION_AUTHORIZE, data, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = account(platform);
        data.put("screen_name", "微信用户");
        data.put("nickname", "微信用户");
        data.put("profile_image_url", "");
        data.put("headimgurl", "");
        data.put("gender", "1");
        complete(platform, ACTION_GET_PROFILE, data, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void HandleQQError(Activity activity, int requestCode, UMAuthListener listener) {
    }

    private static Map<String, String> account(SHARE_MEDIA platform) {
        String id = "standin-" + platform.name().toLowerCase();
        Map<String, String> data = new HashMap<>();
        data.put("uid", id + "-openid");
        data.put("openid", id + "-openid");
        data.put("unionid", id + "-unionid");
        return data;
    }

    private void complete(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                          final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }
}
