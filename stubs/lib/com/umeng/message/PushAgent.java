// Stand-in for Umeng push's PushAgent (not served; push delivery is an outside service): enabling
// registers no device, so no token is ever reported.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    public boolean enabled;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void enable(IUmengRegisterCallback callback) {
        enabled = true;
    }
}
