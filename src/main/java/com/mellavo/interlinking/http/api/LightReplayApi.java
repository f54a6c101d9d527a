/*
 * Carries a user id, session id and replay id into the lightReplay call on HttpService, and the
 * server reply is typed as BaseResultEntity. Setters only store values, and getObservable reads
 * them when it is invoked.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class LightReplayApi extends BaseEntity<BaseResultEntity> {

    Long userId;

    String sessionId;

    Long replayId;

    public LightReplayApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setReplayId(Long replayId) {
        this.replayId = replayId;
    }

    /**
     * Argument order is user id, session id, replay id. An unset field is passed as null, and the
     * constructor leaves the base request's flags at their defaults.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.lightReplay(userId,sessionId,replayId);
    }
}
