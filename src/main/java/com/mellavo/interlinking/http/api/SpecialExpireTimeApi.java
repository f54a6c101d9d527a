/*
 * Requests the expiry time of the user's special-sale service. The user id and session id are set
 * first, then getObservable passes them to HttpService.specialExpireTime, whose reply is typed as
 * ExpireTime.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.ExpireTime;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 特卖服务到期时间
 */
public class SpecialExpireTimeApi extends BaseEntity<ExpireTime> {

    Long userId;
    String sessionId;

    public SpecialExpireTimeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Both the showProgress and cancel flags are turned off for this request.
        setShowProgress(false);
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
        return httpService.specialExpireTime(userId, sessionId);
    }
}
