// Stand-in for the old Umeng social (4.x/5.x) QZoneSsoHandler (not served).
package com.umeng.socialize.sso;

import android.content.Context;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Context context, String appId, String appKey) {
    }
}
