package com.mellavo.interlinking.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mellavo.interlinking.api.response.base.CommonResponse;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.utils.SCToastUtil;

/**
 * Receives a DAO reply on the main thread: what is the reply's ret code (1 success, -1 no data or
 * failed request), obj the parsed response. Other codes show the server's message.
 */
public class CallBackHandler extends Handler {
    protected Context context;

    public CallBackHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1 && msg.what != HttpTimeException.NO_DATA && msg.obj instanceof CommonResponse) {
            String text = ((CommonResponse) msg.obj).msg;
            if (text != null && text.length() > 0) SCToastUtil.showToast(context, text);
        }
    }
}
