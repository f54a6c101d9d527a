/*
 * Asks the server for an order using only userId and sessionId, via HttpService.openSepcial, and
 * returns its Observable.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 开通特卖服务：下单
 */
public class OpenSpecialApi extends BaseEntity<TranOrder> {

    Long userId;
    String sessionId;

    public OpenSpecialApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        // Progress true and cancel false are fixed at construction, the same pair
        // RenewalsSpecialApi uses.
        setCancel(false);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The service method is spelled openSepcial; a call under the other spelling would not
        // compile.
        return httpService.openSepcial(userId, sessionId);
    }
}
