/*
 * Reads a successful reply's data array into a list of YmPost items, each built by
 * CommonResponse.item.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.YmPost;

import java.util.List;

public class PostListResponse extends CommonResponse {
    public List<YmPost> result;

    @Override
    public void parse(Object data) throws Exception {
        result = list(data, YmPost.class);
    }
}
