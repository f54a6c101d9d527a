/*
 * Stand-in for Alibaba mobileim's YWMessageChannel (not served): builds messages to send.
 */
package com.alibaba.mobileim.conversation;

import org.json.JSONException;
import org.json.JSONObject;

public class YWMessageChannel {

    /** A custom message: {"header":{"summary":summary},"customize":content} of the body. */
    public static YWMessage createCustomMessage(YWMessageBody body) {
        JSONObject json = new JSONObject();
        try {
            JSONObject header = new JSONObject();
            header.put("summary", body.getSummary() == null ? "" : body.getSummary());
            json.put("header", header);
            json.put("customize", body.getContent() == null ? "" : body.getContent());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return new YWMessage(json.toString());
    }
}
