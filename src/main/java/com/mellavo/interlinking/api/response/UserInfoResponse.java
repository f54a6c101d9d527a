/*
 * Deserializes the data object into a UserInfo entity with Gson, from its JSON text, rather than
 * through initFromJson.
 */
package com.mellavo.interlinking.api.response;

import com.google.gson.reflect.TypeToken;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.entity.UserInfo;

public class UserInfoResponse extends CommonResponse {
    public UserInfo result;

    @Override
    public void parse(Object data) throws Exception {
        result = gson(data, new TypeToken<UserInfo>() {
        }.getType());
    }
}
