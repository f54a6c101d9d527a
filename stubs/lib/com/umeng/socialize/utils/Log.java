/*
 * Stand-in for Umeng social 6.x's utils.Log (not served): debug logging through android.util.Log;
 * a null message is logged as "null".
 */
package com.umeng.socialize.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg == null ? "null" : msg);
    }
}
