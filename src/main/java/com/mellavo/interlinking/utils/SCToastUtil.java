/*
 * Shows msg as a short toast; ScreenshotUtil and the popups use it.
 */
package com.mellavo.interlinking.utils;

import android.content.Context;
import android.widget.Toast;

public class SCToastUtil {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
