/*
 * Reads the reply's data object into one ResourcesUrl, created by newInstance and filled by
 * initFromJson.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.ResourcesUrl;


public class ResourcesUrlResponse extends CommonResponse {
    public ResourcesUrl result;

    @Override
    public void parse(Object data) throws Exception {
        result = item(data, ResourcesUrl.class);
    }
}
