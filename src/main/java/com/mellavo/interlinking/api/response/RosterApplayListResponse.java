/*
 * Reads a successful reply's data array into RosterApplay items, one per element, keeping the
 * server's order.
 */
package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.model.RosterApplay;

import java.util.List;

public class RosterApplayListResponse extends CommonResponse {
    public List<RosterApplay> result;

    @Override
    public void parse(Object data) throws Exception {
        result = list(data, RosterApplay.class);
    }
}
