/*
 * Reads the data array into TopicDyn entries, the rows TopicDynListAdapter shows, one per array
 * element.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.TopicDyn;

import java.util.List;

public class TopicDynListResponse extends CommonResponse {
    public List<TopicDyn> result;

    @Override
    public void parse(Object data) throws Exception {
        result = list(data, TopicDyn.class);
    }
}
