/*
 * Reads a single data object into one FriendInfo, created by newInstance and filled by
 * initFromJson.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.FriendInfo;


public class OtherInfoResponse extends CommonResponse {
    public FriendInfo result;

    @Override
    public void parse(Object data) throws Exception {
        result = item(data, FriendInfo.class);
    }
}
