/*
 * String keys naming sort orders; the comment beside each field gives its meaning.
 */
package com.mellavo.interlinking.utils;

/**
 * 排序类型
 */

public class OrderByType {

    public static final String NEW_DESC = "new_desc"; //上新时间

    public static final String PVIEW_DESC = "pView_desc"; //人气

    public static final String RVIEW_DESC = "rView_desc"; //销量

}
