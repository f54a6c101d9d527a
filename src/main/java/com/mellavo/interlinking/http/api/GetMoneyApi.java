/*
 * Request object fetching the user's wallet, typed on Money and keyed by user id and session id.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.Money;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 我的钱包
 */
public class GetMoneyApi extends BaseEntity<Money> {

    private Long userId;
    private String sessionId;

    public GetMoneyApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        // BaseEntity's defaults govern the progress dialog.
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
        // Read at subscribe time, so set both fields first.
        return httpService.getMoney(userId, sessionId);
    }
}
