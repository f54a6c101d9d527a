/*
 * Reads a successful reply's data array into YmComment objects, one per element, through
 * CommonResponse.list and initFromJson.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.YmComment;

import java.util.List;

public class CommentListResponse extends CommonResponse {
    public List<YmComment> result;

    @Override
    public void parse(Object data) throws Exception {
        result = list(data, YmComment.class);
    }
}
