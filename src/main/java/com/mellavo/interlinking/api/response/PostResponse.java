/*
 * Reads a single data object into one YmPost; PostListResponse reads arrays of the same model.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.YmPost;


public class PostResponse extends CommonResponse {
    public YmPost result;

    @Override
    public void parse(Object data) throws Exception {
        result = item(data, YmPost.class);
    }
}
