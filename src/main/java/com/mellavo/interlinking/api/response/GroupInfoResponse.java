/*
 * Reads a successful reply's data object into one GroupInfo through initFromJson; array data would
 * fail the JSONObject cast.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.GroupInfo;


public class GroupInfoResponse extends CommonResponse {
    public GroupInfo result;

    @Override
    public void parse(Object data) throws Exception {
        result = item(data, GroupInfo.class);
    }
}
