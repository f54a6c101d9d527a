package com.mellavo.interlinking.api.response.base;

/**
 * A reply whose data is one number (a count).
 */
public class NumberResponse extends CommonResponse {
    public long result;

    @Override
    public void parse(Object data) {
        result = ((Number) data).longValue();
    }
}
