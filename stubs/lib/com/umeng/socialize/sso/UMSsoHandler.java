// Stand-in for the old Umeng social (4.x/5.x) UMSsoHandler (not served; platform sign-in is an outside
// service): registers a platform; sign-in results are accepted and ignored.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
