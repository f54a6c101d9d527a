/*
 * Passes the user's userId and sessionId to HttpService.openUserAd and returns its Observable.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 开通自定义广告下单
 */
public class OpenUserAdApi extends BaseEntity<TranOrder> {

    /**
     * These fields are private, so other classes set them only through the setters below.
     */
    private Long userId;
    private String sessionId;

    public OpenUserAdApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        // Unlike OpenSpecialApi, no progress or cancel setting is made here, so BaseEntity's own
        // settings apply.
        super(listener, activity);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.openUserAd(userId, sessionId);
    }
}
