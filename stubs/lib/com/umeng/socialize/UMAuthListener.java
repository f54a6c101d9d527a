/*
 * Stand-in for Umeng social 6.x's UMAuthListener (not served): the outcome of an authorisation or
 * a profile request of UMShareAPI, called on the main thread; action is 0 for authorisation and 2
 * for the profile.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
