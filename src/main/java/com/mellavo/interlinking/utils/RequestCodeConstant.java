/*
 * Holds the request codes passed when starting an activity for a result, plus transition names
 * used by shared-element animations in view pagers.
 */
package com.mellavo.interlinking.utils;

/**
 * startForResult时，requestCode 常量
 *
 */


public class RequestCodeConstant {


    /**
     * viewPager + transition 时，每一个view的transition值不同
     */
    public static final String TRANSITION_ANIMATION_NEWS_PHOTOS = "transition_animation_news_photos";
    public static final String TRANSITION_ANIMATION_SHOP_PHOTOS = "transition_animation_shop_photos";
    /**
     * The request codes run without gaps from 40001 to 40007, so each one identifies a single
     * caller when a result returns.
     */
    public static final int OPEN_PRODUCT_CENTER = 40001;
    public static final int SELECT_QR_CODE = 40002;
    public static final int SELECT_PRODUCT = 40003;
    public static final int PAY_REFRESH_PRODUCT = 40004;
    public static final int PUBLISH_CODE = 40005;
    public static final int SET_CERTIFICATE_MANAGER = 40006;
    public static final int SET_SHOP_TYPE = 40007;

}
