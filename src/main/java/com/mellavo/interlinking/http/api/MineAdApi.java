/*
 * Sends the user's userId and sessionId to HttpService.mineAd and returns its Observable.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.UserAd;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 我的广告
 */
public class MineAdApi extends BaseEntity<UserAd> {

    /**
     * These fields are private, unlike the package-private fields of most requests in this
     * package, so other classes reach them only through the setters.
     */
    private Long userId;
    private String sessionId;

    public MineAdApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        // No base-class setting is changed.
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
        return httpService.mineAd(userId, sessionId);
    }
}
