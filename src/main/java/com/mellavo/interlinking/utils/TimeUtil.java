package com.mellavo.interlinking.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses and formats dates given as text.
 */
public class TimeUtil {

    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMDofChinese = "yyyy年MM月dd日";

    /** Parses strDate in the given format to milliseconds; text that does not parse gives 0. */
    public static long getDatelongMills(String format, String strDate) {
        if (strDate == null) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(format, Locale.CHINA).parse(strDate);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Formats milliseconds in the given format, e.g. "2017年05月04日" for dateFormatYMDofChinese. */
    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(milliseconds));
    }
}
