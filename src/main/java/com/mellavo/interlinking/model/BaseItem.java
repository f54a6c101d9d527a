package com.mellavo.interlinking.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Base of the old JSON models: an id, and initFromJson filling the fields from a reply object.
 */
public class BaseItem implements Serializable {
    public long id;

    public void initFromJson(JSONObject jsonObject) throws JSONException {
    }
}
