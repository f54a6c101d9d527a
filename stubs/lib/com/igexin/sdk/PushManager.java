/*
 * Stand-in for the Getui push SDK's PushManager (not served; push is an outside service). It hands
 * out a client id (32 hex digits, made once per install and kept in the "getui_standin"
 * preferences), gives it to the app's registered GTIntentService once the SDK is initialised and
 * that service registered, accepts feedback, and delivers no messages.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private Class<? extends GTIntentService> intentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialize(context, null);
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        initialized = true;
        deliverClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentServiceClass = serviceClass;
        deliverClientId(context);
    }

    public String getClientid(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String clientId = preferences.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("clientid", clientId).apply();
        }
        return clientId;
    }

    /** Feedback on a delivered message; always accepted. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }

    private void deliverClientId(Context context) {
        if (!initialized || intentServiceClass == null) {
            return;
        }
        Intent intent = new Intent(context, intentServiceClass);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context));
        try {
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            android.util.Log.w("PushManager", "push service not started: " + e);
        }
    }
}
