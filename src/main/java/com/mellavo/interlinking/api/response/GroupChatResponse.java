/*
 * Reads the data array of a successful reply into GroupChat messages, one item per element,
 * through CommonResponse.list.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.GroupChat;

import java.util.List;

public class GroupChatResponse extends CommonResponse {
    public List<GroupChat> result;

    @Override
    public void parse(Object data) throws Exception {
        result = list(data, GroupChat.class);
    }
}
