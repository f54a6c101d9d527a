/*
 * Sends agreement to a roster application through httpService.rosterApplyAgree. The current user
 * is identified by id and session, the other user by id, and an IM platform type is sent along.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class RosterApplyAgreeApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long otherUserId;
    Integer imPlatformType;

    public void setUserId(Long userId) {
        this.userId = userId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public void setOtherUserId(Long otherUserId) {
        this.otherUserId = otherUserId;
    }
    public void setImPlatformType(Integer imPlatformType) {
        this.imPlatformType = imPlatformType;
    }

    public RosterApplyAgreeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // Only the listener and activity go to the base; no progress or cancel flag is set here.
        super(listener, rxAppCompatActivity);
    }



    @Override
    public Observable getObservable(HttpService httpService) {
        // otherUserId is passed second, ahead of sessionId, so the call order differs from the
        // field order; keep this in mind when editing either side.
        return httpService.rosterApplyAgree(userId, otherUserId, sessionId, imPlatformType);
    }
}
