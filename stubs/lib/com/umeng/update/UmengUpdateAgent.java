// Stand-in for Umeng update's UmengUpdateAgent (not served; the update check is an outside service):
// no newer version is ever found.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
