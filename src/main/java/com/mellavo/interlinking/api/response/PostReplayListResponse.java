/*
 * Reads the data array into PostReplay items in array order; an empty array yields an empty list.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.PostReplay;

import java.util.List;

public class PostReplayListResponse extends CommonResponse {
    public List<PostReplay> result;

    @Override
    public void parse(Object data) throws Exception {
        result = list(data, PostReplay.class);
    }
}
