/*
 * Removes another user from the roster by sending the current user's id and session, the other
 * user's id and an IM platform type to httpService.rosterDelete.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class RosterDeleteApi extends BaseEntity<BaseResultEntity> {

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

    public RosterDeleteApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // No progress or cancel flag is set here.
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // otherUserId is passed second, ahead of sessionId, which matches the agree and refuse
        // requests but not the field order.
        return httpService.rosterDelete(userId, otherUserId, sessionId, imPlatformType);
    }
}
