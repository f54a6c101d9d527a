/*
 * Reads a successful reply's data array into FriendInfo items; data that is not an array fails the
 * cast, and with it the parse.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.FriendInfo;

import java.util.List;

public class FriendListResponse extends CommonResponse {
    public List<FriendInfo> result;

    @Override
    public void parse(Object data) throws Exception {
        result = list(data, FriendInfo.class);
    }
}
