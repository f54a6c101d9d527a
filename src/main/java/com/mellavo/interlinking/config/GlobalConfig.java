package com.mellavo.interlinking.config;

import com.mellavo.interlinking.http.HttpMethods;


/**
 * App-wide settings. SERVER_URL is the one server address: the one HttpMethods names, unless the
 * JVM system property "server.url" points elsewhere.
 */
public class GlobalConfig {
    public static final String SERVER_URL = System.getProperty("server.url", HttpMethods.BASE_URL);
    /** Application key of the IM service (the stand-in files accounts under it). */
    public static final String IM_APP_KEY = "stand-in";
}
