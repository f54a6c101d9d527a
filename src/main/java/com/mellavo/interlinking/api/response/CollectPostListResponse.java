/*
 * Turns a successful reply's JSON array data into a list of CollectPost items through
 * CommonResponse.list, one per array element.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.CollectPost;

import java.util.List;

public class CollectPostListResponse extends CommonResponse {
    public List<CollectPost> result;

    @Override
    public void parse(Object data) throws Exception {
        result = list(data, CollectPost.class);
    }
}
