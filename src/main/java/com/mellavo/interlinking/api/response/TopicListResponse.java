/*
 * Reads the data array into Topic items; TopicResponse reads a single Topic from an object
 * instead.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.Topic;

import java.util.List;

public class TopicListResponse extends CommonResponse {
    public List<Topic> result;

    @Override
    public void parse(Object data) throws Exception {
        result = list(data, Topic.class);
    }
}
