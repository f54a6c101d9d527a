/*
 * Sends a renewal request with the user id and session id to httpService.renewalsSelfAd and
 * expects a TranOrder result.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class RenewalsSelfAdApi extends BaseEntity<TranOrder> {

    Long userId;
    String sessionId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public RenewalsSelfAdApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        // Progress is switched on, but cancel is passed false here, whereas the register requests
        // pass true.
        setCancel(false);
    }


    @Override
    public Observable getObservable(HttpService httpService) {
        // userId is a boxed Long, so an id that was never set reaches the service as null rather
        // than zero.
        return httpService.renewalsSelfAd(userId, sessionId);
    }
}
