/*
 * Fetches one product through HttpService.getGood and is parameterised with YmProduct; the caller
 * supplies the good id plus the user id and session id.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class GetGoodApi extends BaseEntity<YmProduct> {

    Long userId;
    String sessionId;
    Long goodId;

    public GetGoodApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);

    }

    public void setGoodId(Long goodId) {
        this.goodId = goodId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The arguments go out as user, session, good even though the setter for goodId is
        // declared first; unset values are passed as null.
        return httpService.getGood(userId, sessionId, goodId);
    }

}
