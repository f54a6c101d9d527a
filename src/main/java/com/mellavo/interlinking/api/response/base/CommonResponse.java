package com.mellavo.interlinking.api.response.base;

import com.google.gson.Gson;
import com.mellavo.interlinking.model.BaseItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A reply envelope: ret code and message. Subclasses keep the data field as their result.
 */
public class CommonResponse {
    public int ret;
    public String msg;

    public void parse(Object data) throws Exception {
    }

    protected static <T extends BaseItem> T item(Object data, Class<T> c) throws Exception {
        T item = c.newInstance();
        item.initFromJson((JSONObject) data);
        return item;
    }

    protected static <T extends BaseItem> List<T> list(Object data, Class<T> c) throws Exception {
        List<T> list = new ArrayList<T>();
        JSONArray array = (JSONArray) data;
        for (int i = 0; i < array.length(); i++) list.add(item(array.getJSONObject(i), c));
        return list;
    }

    /** Reads data into a main-version entity (or list of them) with Gson. */
    protected static <T> T gson(Object data, Type type) throws JSONException {
        return new Gson().fromJson(data.toString(), type);
    }
}
