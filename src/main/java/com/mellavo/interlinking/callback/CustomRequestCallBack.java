package com.mellavo.interlinking.callback;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.exception.HttpTimeException;

import org.json.JSONObject;

/**
 * Parses a reply envelope {ret, msg, data} into the given response class and hands it to the
 * handler with what = ret. A failed request or unreadable reply gives what = -1 and no obj.
 */
public class CustomRequestCallBack<T> extends RequestCallBack<String> {
    private final CallBackHandler handler;
    private final Class<T> responseClass;

    public CustomRequestCallBack(CallBackHandler handler, Class<T> responseClass) {
        this.handler = handler;
        this.responseClass = responseClass;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Message message = handler.obtainMessage(HttpTimeException.NO_DATA);
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            CommonResponse response = (CommonResponse) responseClass.newInstance();
            response.ret = json.optInt("ret");
            response.msg = json.optString("msg");
            if (response.ret == 1 && !json.isNull("data")) response.parse(json.get("data"));
            message.what = response.ret;
            message.obj = response;
        } catch (Exception e) {
            message.obj = null;
        }
        handler.sendMessage(message);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        handler.sendEmptyMessage(HttpTimeException.NO_DATA);
    }
}
