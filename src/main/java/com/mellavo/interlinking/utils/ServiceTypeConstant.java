/*
 * Integer service type codes used to tell service categories apart; their values are not
 * contiguous.
 */
package com.mellavo.interlinking.utils;

public class ServiceTypeConstant {

    public static final int PRODUCT_CENTER=4;  //产品中心

    public static final int CERTIFICATE = 5;   //团购券

    public static final int MUTUAL = 22;    //联盟商家同城互动

    public static final int GENERALIZE = 2;   //推广
}
