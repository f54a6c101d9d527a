// Stand-in for the old Umeng social (4.x/5.x) SocializeConfig (not served): the platforms set on a controller.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private final SparseArray<UMSsoHandler> handlers = new SparseArray<UMSsoHandler>();

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handlers.size(), handler);
    }

    /** The handler for a sign-in request code; no sign-in is ever started here, so none. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    public void cleanListeners() {
    }
}
