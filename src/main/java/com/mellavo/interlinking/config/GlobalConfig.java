package com.mellavo.interlinking.config;

import com.mellavo.interlinking.http.HttpMethods;

import java.util.HashMap;
import java.util.Map;


/**
 * App-wide settings. SERVER_URL is the one server address: the one HttpMethods names, unless the
 * JVM system property "server.url" points elsewhere.
 */
public class GlobalConfig {
    public static final String SERVER_URL = System.getProperty("server.url", HttpMethods.BASE_URL);

    /** Labels of an order's state (statusType of a money log): 0 unpaid, 1 paid. */
    public static final Map<Integer, String> goOrderStatusMap = new HashMap<>();

    static {
        goOrderStatusMap.put(0, "待付款");
        goOrderStatusMap.put(1, "交易成功");
    }
}
