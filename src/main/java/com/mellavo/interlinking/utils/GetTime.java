/*
 * Static date helpers that each build a SimpleDateFormat in the default locale and time zone. Most
 * expect strings shaped "yyyy-MM-dd HH:mm:ss". getTimeToToday falls back to changeTime once a time
 * is a day or more old. changeTime and changeTimeForDate use addDay to produce the date prefixes
 * for yesterday and the day before.
 */
package com.mellavo.interlinking.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class GetTime {
    /**
     * Reassigned on every getDate call and shared by all callers.
     */
    private static SimpleDateFormat formatBuilder;

    public static String getDate(String format) {
        formatBuilder = new SimpleDateFormat(format);
        return formatBuilder.format(new Date());
    }

    public static String getDate() {
        String format = "MM/dd HH:mm";
        return getDate(format);
    }

    /**
     * 时间头转换 变为今天的返回时间 不是今天的返回 日期
     */
    @SuppressLint("SimpleDateFormat")
    public static String changeTime(String time) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date();
        // Compares the "yyyy-MM-dd" prefix, then cuts characters 11 to 15, the HH:mm part; older
        // times keep 5 to 15, "MM-dd HH:mm". Input shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        if (time.startsWith(format.format(date))) {
            return time.substring(11, 16);
        } else if (time.startsWith(format.format(addDay(date, -1)))) {
            return "昨天 " + time.substring(11, 16);
        } else if (time.startsWith(format.format(addDay(date, -2)))) {
            return "前天  " + time.substring(11, 16);
        } else {
            return time.substring(5, 16);
        }
    }

    public static String getTimeToToday(String time) {
        if (time == null || TextUtils.isEmpty(time)) {
            return "";
        }
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date;
        Date date2;
        long day = 0;
        long hour = 0;
        long min = 0;
        try {
            date = new Date();
            date2 = format.parse(time);
            long diff = date.getTime() - date2.getTime();
            // Example: a diff of 5,400,000 ms gives day 0, hour 1, min 30, so the result is
            // "1小时前". A time in the future makes the diff negative, hour and min are not positive,
            // and the result is "1分钟前".
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        } catch (ParseException e) {
            return "";
        }
        if (day > 0) {
            return changeTime(time);
        } else if (hour > 0) {
            return hour + "小时前";
        } else if (min > 0) {
            return min + "分钟前";
        } else {
            return "1分钟前";
        }
    }

    /**
     * 判断两个时间是否在五分钟内
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean isIn5mins(String time1, String time2) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date;
        Date date2;
        long time = 0;
        try {
            date = format.parse(time1);
            date2 = format.parse(time2);
            time = Math.abs(date.getTime() - date2.getTime());
        } catch (ParseException e) {
            // A string that does not parse counts as within five minutes.
            return true;
        }
        // Exactly 300,000 ms apart counts as outside the window.
        if (time >= 5 * 60 * 1000) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 今天、昨天、前天返回对应文字，其余返回空串
     */
    @SuppressLint("SimpleDateFormat")
    public static String changeTimeForDate(String time) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date();
        if (time.startsWith(format.format(date))) {
            return "今天";
        } else if (time.startsWith(format.format(addDay(date, -1)))) {
            return "昨天 ";
        } else if (time.startsWith(format.format(addDay(date, -2)))) {
            return "前天  ";
        } else {
            return "";
        }
    }

    /**
     * 判断时间是否是今天
     *
     * @param t
     * @return
     */
    public static boolean isToday(long t) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date();
        Date date2 = new Date(t);
        String today = format.format(date);
        String day = format.format(date2);
        // Both strings have the same length, so startsWith acts as equality.
        if (day.startsWith(today)) {
            return true;
        }
        return false;
    }

    public static String getFormatDate(String time) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date;
        try {
            // parse reads from the start and ignores trailing text, so a full "yyyy-MM-dd
            // HH:mm:ss" string comes back as its date part only.
            date = format.parse(time);
        } catch (ParseException e) {
            return "";
        }
        return format.format(date);
    }

    /**
     * 返回10位时间戳（秒级）
     *
     * @return
     */
    public static String getTime() {
        long time = System.currentTimeMillis();
        String pattern = "yyyy.MM.dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date(time);
        time = date.getTime();
        // The first 10 digits of the millisecond count equal the seconds only while that count has
        // 13 digits.
        return String.valueOf(time).substring(0, 10);
    }

    /**
     * 返回日期及星期几
     *
     * @return
     */
    public static String getSection(String time) {
        String pattern = "yyyy-MM-dd";
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            // If parsing fails, date keeps the current time, so today is shown.
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // EEEE prints the full weekday name in the default locale.
        pattern = "yyyy.MM.dd  EEEE";
        format = new SimpleDateFormat(pattern);

        return format.format(date);
    }

    /**
     * Calendar.add carries across month and year ends, and a negative num moves back.
     */
    public static Date addDay(Date date, int num) {
        Calendar startDT = new GregorianCalendar();
        startDT.setTime(date);
        startDT.add(Calendar.DAY_OF_MONTH, num);
        return startDT.getTime();
    }


    /**
     * 根据出生日期计算年龄
     *
     * @return
     */
    public static String getAge(String time) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            // Parsing only validates the input, and the parsed Date is discarded.
            sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar cal = Calendar.getInstance();
        int yearBirth = Integer.parseInt(time.substring(0, 4));
        int yearNow = cal.get(Calendar.YEAR);
        // Counts the birth year as age 1, so a birth year 30 years before the current year gives
        // "31", whatever the month.
        return yearNow - yearBirth + 1 + "";

    }
}
