/*
 * Reads a successful reply's data, a JSON array, into PrivateChat items, each built by
 * CommonResponse.list through initFromJson.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.PrivateChat;

import java.util.List;

public class ChatMsgResponse extends CommonResponse {
    public List<PrivateChat> result;

    @Override
    public void parse(Object data) throws Exception {
        result = list(data, PrivateChat.class);
    }
}
