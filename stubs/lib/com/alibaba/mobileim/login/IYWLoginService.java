/*
 * Stand-in for Alibaba mobileim's IYWLoginService (not served): logs the IM core's account in and
 * out.
 */
package com.alibaba.mobileim.login;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {

    void login(YWLoginParam loginParam, IWxCallback callback);

    void logout(IWxCallback callback);
}
