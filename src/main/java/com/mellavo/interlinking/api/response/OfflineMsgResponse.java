package com.mellavo.interlinking.api.response;

import com.mellavo.interlinking.api.response.base.CommonResponse;

/**
 * Reply of a path whose data no caller reads.
 */
public class OfflineMsgResponse extends CommonResponse {
}
