/*
 * Holds the item id and the caller's userId and sessionId for a top request, and getObservable
 * forwards them to HttpService.goTopForSepecial.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.IsPay;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 特卖置顶（免费次数）
 */
public class GoTopForSpecialApi extends BaseEntity<IsPay> {

    Long userId;
    String sessionId;
    Long id;

    public GoTopForSpecialApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        // Both base-class settings are fixed here at construction, so each instance carries them
        // before getObservable is ever called.
        setCancel(false);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // id comes first here although it is the last field declared; the argument order has to
        // match the parameters of goTopForSepecial.
        return httpService.goTopForSepecial(id, userId, sessionId);
    }
}
