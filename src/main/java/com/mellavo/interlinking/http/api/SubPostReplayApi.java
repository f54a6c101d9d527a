/*
 * Submits a reply with text rContent to the post given by postId, for the user given by id and
 * session, through httpService.subPostReplay.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class SubPostReplayApi extends BaseEntity<BaseResultEntity> {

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
     * The setter name keeps the lowercase r of the field name, so callers use setrContent.
     */
    public void setrContent(String rContent) {
        this.rContent = rContent;
    }

    public SubPostReplayApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Both flags are false, whereas the video reply request passes true for both.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Argument order matches the field order, and the reply text is forwarded unchecked.
        return httpService.subPostReplay(userId, sessionId, postId,rContent);
    }

}
