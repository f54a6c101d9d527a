/*
 * Wraps org.json getters so that a missing key returns a default (0, false, "" or null) instead of
 * throwing. A present value of the wrong type still throws JSONException.
 */
package com.mellavo.interlinking.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析工具类
 *
 */
public final class ParseUtils {

    public static Long getJsonLong(JSONObject object, String key)
            throws JSONException {
        // Both presence and explicit JSON null are checked here, so {"id":null} gives 0 rather
        // than an exception.
        if (!object.has(key) || object.isNull(key)) return 0L;
        return object.getLong(key);
    }

    public static int getJsonInt(JSONObject object, String key)
            throws JSONException {
        if (!object.has(key) || object.isNull(key)) return 0;
        return object.getInt(key);
    }

    public static double getJsonDouble(JSONObject object, String key)
            throws JSONException {
        // This getter checks presence only, unlike the long and int ones, so an explicit null
        // value still reaches getDouble.
        if (!object.has(key)) return 0;
        return object.getDouble(key);
    }

    public static Boolean getJsonBoolean(JSONObject object, String key)
            throws JSONException {
        if (!object.has(key)) return false;
        return object.getBoolean(key);
    }

    public static String getJsonString(JSONObject object, String key)
            throws JSONException {
        if (!object.has(key)) return "";
        return object.getString(key);
    }

    public static JSONArray getJsonArray(JSONObject object, String key)
            throws JSONException {
        // Callers must test for null, since a missing array is reported that way, not as an empty
        // array.
        if (!object.has(key)) return null;
        return object.getJSONArray(key);
    }
    public static JSONObject getJsonObject(JSONObject object, String key)
            throws JSONException {
        if (!object.has(key)) return null;
        return object.getJSONObject(key);
    }
}
