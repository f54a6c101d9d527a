/*
 * Reads a single data object into one Topic through CommonResponse.item, rather than into a list.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.Topic;


public class TopicResponse extends CommonResponse {
    public Topic result;

    @Override
    public void parse(Object data) throws Exception {
        result = item(data, Topic.class);
    }
}
