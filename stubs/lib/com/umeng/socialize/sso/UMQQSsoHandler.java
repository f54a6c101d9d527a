// Stand-in for the old Umeng social (4.x/5.x) UMQQSsoHandler (not served).
package com.umeng.socialize.sso;

import android.content.Context;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Context context, String appId, String appKey) {
    }
}
