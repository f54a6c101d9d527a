package com.mellavo.interlinking.config;

import com.mellavo.interlinking.entity.YmVideoTheme;
import com.mellavo.interlinking.http.HttpMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * App-wide settings. SERVER_URL is the one server address: the one HttpMethods names, unless the
 * JVM system property "server.url" points elsewhere.
 */
public class GlobalConfig {
    public static final String SERVER_URL = System.getProperty("server.url", HttpMethods.BASE_URL);
    /** Application key of the IM service (the stand-in files accounts under it). */
    public static final String IM_APP_KEY = "stand-in";
    /** Signature permission that receivers of the app's own broadcasts require of the sender. */
    public static final String BROADCAST_PERMISSION = "com.mellavo.interlinking.permission.BROADCAST";
    /** Address that shared pages (posts, videos) are built on. */
    public static final String BASE_SHARE_URL = SERVER_URL;
    /** Old version: the XMPP domain of chat addresses, and the image and chat-file upload bases. */
    public static final String SERVER_HOST = java.net.URI.create(SERVER_URL).getHost();
    public static final String SERVER_IMAGE = SERVER_URL;
    public static final String SERVER_CHAT_RES = SERVER_URL;
    /** The video themes, as the video tab last loaded them. */
    public static List<YmVideoTheme> videoThemeList = new ArrayList<>();
    /** Address the special-sale pages (special/<id>.html) are read from. */
    public static final String WEI_TALK_URL = SERVER_URL;

    /** Labels of an order's state (statusType of a money log): 0 unpaid, 1 paid. */
    public static final Map<Integer, String> goOrderStatusMap = new HashMap<>();

    static {
        goOrderStatusMap.put(0, "待付款");
        goOrderStatusMap.put(1, "交易成功");
    }
}
