package com.mellavo.interlinking.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mellavo.interlinking.MainActivity;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Builds the intent a push notification opens from the "Activity" part of its custom content:
 * {"name": "ChattingActivity", "params": {"otherUserId": 12}}. The name is an activity of the app
 * (a simple name is looked up in the activity package); params become extras, whole numbers as
 * long (the app's ids are longs), other values as double, boolean or String. A missing or unknown
 * screen opens the main screen.
 */
public class NotifivationIntentUtils {

    private static final String ACTIVITY_PACKAGE = "com.mellavo.interlinking.activity.";

    public static Intent getIntent(Context context, JSONObject activity) {
        Intent intent = new Intent();
        String name = activity == null ? "" : activity.optString("name");
        String className = name.contains(".") ? name : ACTIVITY_PACKAGE + name;
        ComponentName component = new ComponentName(context, className);
        if (name.length() == 0 || !className.startsWith(context.getPackageName() + ".") || !isAppActivity(context, component)) {
            intent.setClass(context, MainActivity.class);
            return intent;
        }
        intent.setComponent(component);
        JSONObject params = activity.optJSONObject("params");
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = params.opt(key);
                if (value instanceof Integer || value instanceof Long) {
                    intent.putExtra(key, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    intent.putExtra(key, ((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if (value != null && value != JSONObject.NULL) {
                    intent.putExtra(key, value.toString());
                }
            }
        }
        return intent;
    }

    /** True when the component is an activity the app declares. */
    private static boolean isAppActivity(Context context, ComponentName component) {
        try {
            context.getPackageManager().getActivityInfo(component, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
