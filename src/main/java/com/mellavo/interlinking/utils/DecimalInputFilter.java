/*
 * Android input filter that builds the text an edit would produce and accepts the edit only if
 * that text has up to N integer digits, optionally followed by a dot and up to M decimals. N and M
 * default to 5 and 2.
 */
package com.mellavo.interlinking.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 类描述：限制小数点输入整数部分位数和小数部分位数过滤器
 */
public class DecimalInputFilter implements InputFilter {

    private String mRegularExpression;

    /**
     * 限制输入框只能输入5位整数和2位小数
     */
    public DecimalInputFilter() {
        this(5);
    }

    /**
     * 限制输入框只能输入几位整数
     *
     * @param integerDigits 整数位数
     */
    public DecimalInputFilter(int integerDigits) {
        this(integerDigits, 2);
    }

    /**
     * 限制输入框输入整数位数和小数位数
     *
     * @param integerDigits 整数位数
     * @param decimalDigits 小数位数
     */
    public DecimalInputFilter(int integerDigits, int decimalDigits) {
        // The defaults give (\d{0,5}(\.\d{0,2})?). String.matches needs the whole text to match,
        // so "12345.67" passes and "123456" fails.
        mRegularExpression = String.format("(\\d{0,%d}(\\.\\d{0,%d})?)", integerDigits, decimalDigits);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder(dest);
        String sourceString = source.toString();
        boolean delete = false;
        if (TextUtils.isEmpty(source)) {
            delete = true;
            sb.delete(dstart, dend);
        } else {
            if (sb.length() > 0) {
                sb.replace(dstart, dend, sourceString);
            } else {
                // In an empty field, a first character of 0 or "." is rejected outright.
                if (sourceString.startsWith("0") || sourceString.startsWith(".")) {
                    return "";
                }
                sb.insert(dstart, source);
            }
        }
        String result = sb.toString();
        // null keeps the edit and "" drops a rejected insertion. A rejected deletion returns ".",
        // which is put back in place of the removed text: deleting the dot from "12345.6" would
        // give "123456", so the dot stays.
        return result.matches(mRegularExpression) ? null : delete ? "." : "";
    }
}
