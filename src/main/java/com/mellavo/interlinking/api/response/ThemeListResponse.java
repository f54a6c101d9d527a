/*
 * Reads a successful reply's data array into YmTheme items, each instantiated and then filled by
 * initFromJson.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.YmTheme;

import java.util.List;

public class ThemeListResponse extends CommonResponse {
    public List<YmTheme> result;

    @Override
    public void parse(Object data) throws Exception {
        result = list(data, YmTheme.class);
    }
}
