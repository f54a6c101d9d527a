/*
 * Converts a CustomMessageBody to and from JSON in one of three shapes, keyed "message",
 * "rosterApply" or "roster", each holding fromId, toId and a nested valueBean. pack builds only
 * the object that carries that single key. unpack expects an outer object with a "header" holding
 * "summary" and a "customize" field that it reads as a string and parses again. So pack's output
 * must sit under "customize", beside a header, before unpack can read it back. Both methods print
 * JSON errors and swallow them, so each still returns a value.
 */
package com.mellavo.interlinking.utils;

import com.alibaba.mobileim.conversation.YWMessageBody;
import com.mellavo.interlinking.entity.CustomMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PackUtils {
    /**
     * Always returns a body, even for malformed input: fields set before the failure keep their
     * values and the rest stay at their defaults. If several keys are present, "message" wins over
     * "rosterApply", which wins over "roster". If none is present, only the summary is set.
     */
    public static CustomMessageBody unpack(String str){
        CustomMessageBody customMessageBody = new CustomMessageBody();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject headerObject = jsonObject.getJSONObject("header");
            // header and summary are required, so a missing one throws at once and leaves every
            // field unset.
            customMessageBody.setSummary(headerObject.getString("summary"));
            String customize = jsonObject.getString("customize");
            JSONObject customizeObject = new JSONObject(customize);
            // The inner payload is itself JSON text, so it is parsed a second time here.
            if(customizeObject.has("message")){//Message
                JSONObject messageObject = customizeObject.getJSONObject("message");
                // optLong yields 0 when the id is missing or not numeric, so 0 means "no id"
                // downstream.
                customMessageBody.setmFromId(messageObject.optLong("fromId"));
                customMessageBody.setmToId(messageObject.optLong("toId"));
                // Unlike the ids, valueBean is mandatory here; if it is absent, the ids are
                // already set but the message fields stay at their defaults.
                JSONObject valueBeanObject = messageObject.getJSONObject("valueBean");
                customMessageBody.setmMsgType(valueBeanObject.optInt("msgType"));
                customMessageBody.setmStanza(valueBeanObject.optString("stanza"));
                customMessageBody.setmResLink(valueBeanObject.optString("resLink"));
                customMessageBody.setmResTime(valueBeanObject.optInt("resTime"));
            }else if(customizeObject.has("rosterApply")){//申请加为好友
                JSONObject rosterApplyObject = customizeObject.getJSONObject("rosterApply");
                customMessageBody.setmFromId(rosterApplyObject.optLong("fromId"));
                customMessageBody.setmToId(rosterApplyObject.optLong("toId"));
                JSONObject valueBeanObject = rosterApplyObject.optJSONObject("valueBean");
                customMessageBody.setStatus(valueBeanObject.optInt("status"));
                customMessageBody.setAskMark(valueBeanObject.optString("askMark"));
            }else if(customizeObject.has("roster")){//同意/推送好友
                JSONObject rosterObject = customizeObject.getJSONObject("roster");
                customMessageBody.setmFromId(rosterObject.optLong("fromId"));
                customMessageBody.setmToId(rosterObject.optLong("toId"));
                // A roster payload carries the same fields as rosterApply, so it is read the same
                // way; only the key tells the two apart.
                JSONObject valueBeanObject = rosterObject.getJSONObject("valueBean");
                customMessageBody.setStatus(valueBeanObject.optInt("status"));
                customMessageBody.setAskMark(valueBeanObject.optString("askMark"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customMessageBody;

    }

    /**
     * 将自定义消息体打包
     * @param ywMessageBody
     * @param type
     * @return
     */
    public static String pack(YWMessageBody ywMessageBody, int type){
        JSONObject mJsonObject = new JSONObject();
        if(type == 1){//message
            try {
                JSONObject messageObject = new JSONObject();
                JSONObject valueBeanObject = new JSONObject();
                // org.json drops a key whose put value is null, so a null stanza or resLink is
                // left out, and unpack's optString then reads "".
                valueBeanObject.put("msgType", ((CustomMessageBody)ywMessageBody).getmMsgType());
                valueBeanObject.put("stanza",((CustomMessageBody)ywMessageBody).getmStanza());
                valueBeanObject.put("resLink",((CustomMessageBody)ywMessageBody).getmResLink());
                valueBeanObject.put("resTime",((CustomMessageBody)ywMessageBody).getmResTime());
                messageObject.put("fromId", ((CustomMessageBody)ywMessageBody).getmFromId());
                messageObject.put("toId", ((CustomMessageBody)ywMessageBody).getmToId());
                messageObject.put("valueBean", valueBeanObject);
                mJsonObject.put("message", messageObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(type == 2){//申请加为好友
            try {
                JSONObject rosterApplyObject = new JSONObject();
                JSONObject valueBeanObject = new JSONObject();

                valueBeanObject.put("status", ((CustomMessageBody)ywMessageBody).getStatus());
                valueBeanObject.put("askMark", ((CustomMessageBody)ywMessageBody).getAskMark());
                rosterApplyObject.put("fromId", ((CustomMessageBody)ywMessageBody).getmFromId());
                rosterApplyObject.put("toId", ((CustomMessageBody)ywMessageBody).getmToId());
                rosterApplyObject.put("valueBean", valueBeanObject);

                // Only this one key is written, with no header or customize wrapper.
                mJsonObject.put("rosterApply",rosterApplyObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(type ==3){//同意/推送 好友
            try {
                JSONObject rosterObject = new JSONObject();
                JSONObject valueBeanObject = new JSONObject();
                valueBeanObject.put("status", ((CustomMessageBody)ywMessageBody).getStatus());
                valueBeanObject.put("askMark", ((CustomMessageBody)ywMessageBody).getAskMark());
                rosterObject.put("fromId", ((CustomMessageBody)ywMessageBody).getmFromId());
                rosterObject.put("toId", ((CustomMessageBody)ywMessageBody).getmToId());
                rosterObject.put("valueBean", valueBeanObject);
                mJsonObject.put("roster", rosterObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Example: type 2 with fromId 5, toId 7, status 1 and askMark "hi" gives
        // {"rosterApply":{"fromId":5,"toId":7,"valueBean":{"status":1,"askMark":"hi"}}}, though
        // key order is not guaranteed.
        return mJsonObject.toString();
    }
}
