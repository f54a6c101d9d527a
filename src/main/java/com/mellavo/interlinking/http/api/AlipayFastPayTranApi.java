/*
 * Withdrawal through an international Alipay account: userId and sessionId identify the user,
 * tranOrderId names the transfer order, and the reply is parsed as AlipayInfo.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.AlipayInfo;
import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 支付宝国际账户提现接口
 *
 */
public class AlipayFastPayTranApi extends BaseEntity<AlipayInfo> {

    Long userId;
    /**
     * Both strings are declared on one line: sessionId is the login session and tranOrderId the
     * transfer order.
     */
    String sessionId, tranOrderId;

    public AlipayFastPayTranApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener,activity);
    }


    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTranOrderId(String tranOrderId) {
        this.tranOrderId = tranOrderId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {

        return httpService.alipayFastPayTran(userId,sessionId,tranOrderId);
    }
}
