/*
 * Deserializes the data array into AppAd entities with Gson, from its JSON text, using a TypeToken
 * that keeps the List element type.
 */
package com.mellavo.interlinking.api.response;

import com.google.gson.reflect.TypeToken;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.entity.AppAd;

import java.util.List;

public class GetAdListResponse extends CommonResponse {
    public List<AppAd> result;

    @Override
    public void parse(Object data) throws Exception {
        result = gson(data, new TypeToken<List<AppAd>>() {
        }.getType());
    }
}
