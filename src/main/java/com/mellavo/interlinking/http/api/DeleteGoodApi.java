/*
 * Wraps HttpService.deleteGood for one good identified by goodId, on behalf of the user and
 * session set beforehand.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class DeleteGoodApi extends BaseEntity<BaseResultEntity> {
    Long userId;
    String sessionId;
    Long goodId;

    /**
     * Unlike DeletePostApi, this constructor leaves the progress flag untouched and only hands the
     * listener and activity to the base.
     */
    public DeleteGoodApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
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
        // Fields are read at call time; unset ones go out as null.
        return httpService.deleteGood(userId, sessionId, goodId);
    }
}
