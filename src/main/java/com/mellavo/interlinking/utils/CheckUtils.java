/*
 * Reports whether a string is null or has zero length.
 */
package com.mellavo.interlinking.utils;

import android.text.TextUtils;

public class CheckUtils {
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value) || "".equals(value);
    }
}
