package com.mellavo.interlinking.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time as text, in the form messages and conversations are stored with.
 */
public class DateUtil {

    /** The current time as "yyyy-MM-dd HH:mm:ss", e.g. "2017-05-04 13:08:59". */
    public static String now_yyyy_MM_dd_HH_mm_ss() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
