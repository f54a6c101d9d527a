/*
 * Carries a user id, session id and replay id into the lightVideoReplay call on HttpService, and
 * the reply is typed as BaseResultEntity. It has the same fields and setters as LightReplayApi and
 * differs only in the HttpService method it calls.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class LightVideoReplayApi extends BaseEntity<BaseResultEntity> {

    Long userId;

    String sessionId;

    Long replayId;

    public LightVideoReplayApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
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
     * Argument order is user id, session id, replay id. Values are read at this moment, so an
     * unset field goes out as null.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.lightVideoReplay(userId,sessionId,replayId);
    }
}
