/*
 * Queries openPriceAndUserExpireTime with a user id, session id and service type, and types the
 * reply as PriceAndExpireTime. The fields are private and can only be written from outside;
 * getObservable is the only place that reads them.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.PriceAndExpireTime;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class OpenPriceAndUserExpireTimeApi extends BaseEntity<PriceAndExpireTime> {

    private Long userId;

    private String sessionId;

    private Integer serviceType;

    public OpenPriceAndUserExpireTimeApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Call this after the setters, since any unset value is sent as null. The constructor leaves
     * the base request's default flags untouched.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.openPriceAndUserExpireTime(userId,sessionId,serviceType);
    }
}
