/*
 * Reads the reply's data object into one UserAd through newInstance and initFromJson.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.UserAd;


public class UserAdResponse extends CommonResponse {
    public UserAd result;

    @Override
    public void parse(Object data) throws Exception {
        result = item(data, UserAd.class);
    }
}
