/*
 * Reads the data array into GroupInfo items, one per element; GroupInfoResponse fills the same
 * model from a single object.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.GroupInfo;

import java.util.List;

public class GroupListResponse extends CommonResponse {
    public List<GroupInfo> result;

    @Override
    public void parse(Object data) throws Exception {
        result = list(data, GroupInfo.class);
    }
}
