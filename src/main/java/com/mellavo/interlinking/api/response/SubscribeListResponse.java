/*
 * Reads the data array into Subscribe items; parse runs only when ret is 1 and data is not null.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.Subscribe;

import java.util.List;

public class SubscribeListResponse extends CommonResponse {
    public List<Subscribe> result;

    @Override
    public void parse(Object data) throws Exception {
        result = list(data, Subscribe.class);
    }
}
