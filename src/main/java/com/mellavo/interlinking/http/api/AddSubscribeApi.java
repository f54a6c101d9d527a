/*
 * Request to follow another user: userId and sessionId identify the caller, subUserId names the
 * user to follow, and getObservable sends all three to HttpService.addSubscribe.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 保存关注
 *
 */
public class AddSubscribeApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long subUserId;

    /**
     * Keeps the base class defaults for the progress and cancel flags, since neither is changed
     * here.
     */
    public AddSubscribeApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener,activity);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {

        return httpService.addSubscribe(userId,sessionId,subUserId);
    }
}
