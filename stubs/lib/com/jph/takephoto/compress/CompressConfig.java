/* Stand-in for the TakePhoto library's CompressConfig (not served): the stand-in picker does not compress. */
package com.jph.takephoto.compress;

import com.jph.takephoto.model.LubanOptions;

public class CompressConfig {
    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig();
    }

    public void enableReserveRaw(boolean reserveRaw) {
    }
}
