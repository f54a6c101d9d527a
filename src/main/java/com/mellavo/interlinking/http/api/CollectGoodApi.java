/*
 * Wraps the HttpService.collectGood call: a user id, session id and good id are set one by one and
 * read together when getObservable runs. Unlike several siblings it is typed BaseEntity<Long> and
 * sets no progress or cancel flag in its constructor.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class CollectGoodApi extends BaseEntity<Long> {
    Long userId;
    String sessionId;
    Long goodId;

    public CollectGoodApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setGoodId(Long goodId) {
        this.goodId = goodId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.collectGood(userId, sessionId, goodId);
    }
}
