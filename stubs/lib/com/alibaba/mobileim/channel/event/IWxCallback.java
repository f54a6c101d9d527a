/*
 * Stand-in for Alibaba mobileim's IWxCallback (not served): the outcome of an IM operation (log in,
 * log out, send), called on the main thread.
 */
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {

    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
