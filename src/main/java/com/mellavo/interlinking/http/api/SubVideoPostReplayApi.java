/*
 * Submits a reply with text rContent to the post given by postId through
 * httpService.subVideoPostReplay, using the same fields as SubPostReplayApi.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class SubVideoPostReplayApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long postId;
    String rContent;

    public void setUserId(Long userId) {
        this.userId = userId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public void setPostId(Long postId) {
        this.postId = postId;
    }
    /**
     * As in the other reply request, the setter keeps the lowercase r, so callers use setrContent.
     */
    public void setrContent(String rContent) {
        this.rContent = rContent;
    }

    public SubVideoPostReplayApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Both flags are true here, the opposite of SubPostReplayApi.
        setShowProgress(true);
        setCancel(true);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Argument order matches the field order, and any unset field is sent as null.
        return httpService.subVideoPostReplay(userId, sessionId, postId,rContent);
    }
}
