/*
 * Stand-in for the old WeChat SDK's WXAPIFactory (not served; WeChat Pay is a billing service): the
 * handle accepts registration and requests, and nothing is ever paid (no payment result comes
 * back).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return true;
            }
        };
    }
}
