package com.mellavo.interlinking.utils;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin initials of Chinese text, for grouping and sorting names by letter. The first-level
 * GB2312 characters (the 3755 common ones) are ordered by pinyin, so the initial of such a
 * character follows from its GB2312 area code; other Chinese characters give "#".
 */
public class PingYinUtil {

    /** Area codes (row * 100 + column) where each initial starts; the last entry ends level one. */
    private static final int[] AREA_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] INITIALS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /** The sort key of a name: its initials, as converterToFirstSpell gives them; null gives "". */
    public static String getPingYin(String text) {
        return converterToFirstSpell(text);
    }

    /**
     * The initial of every character: Chinese characters and Latin letters give upper-case letters
     * ("张三abc" gives "ZSABC"), other characters are kept as they are; null gives "".
     */
    public static String converterToFirstSpell(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x80) {
                sb.append(Character.toUpperCase(c));
            } else {
                sb.append(initialOf(c));
            }
        }
        return sb.toString();
    }

    private static char initialOf(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return c;
        }
        byte[] bytes = encode(c);
        if (bytes == null || bytes.length != 2) {
            return '#';
        }
        int area = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
        for (int i = 0; i < INITIALS.length; i++) {
            if (area >= AREA_STARTS[i] && area < AREA_STARTS[i + 1]) {
                return INITIALS[i];
            }
        }
        return '#';
    }

    private static byte[] encode(char c) {
        String s = String.valueOf(c);
        try {
            return s.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            try {
                return s.getBytes("GBK");
            } catch (UnsupportedEncodingException e2) {
                return null;
            }
        }
    }
}
