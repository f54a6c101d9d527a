/*
 * Sends a roster application from the current user to another user through
 * httpService.rosterApply. It adds an askMark string to the same identity and platform fields that
 * the agree and refuse requests use.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class RosterApplyApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long otherUserId;
    Integer imPlatformType;
    /**
     * askMark is forwarded as given, and it is null when setAskMark is never called.
     */
    String askMark;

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
    public void setAskMark(String askMark) {
        this.askMark = askMark;
    }

    public RosterApplyApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // No progress or cancel flag is set here.
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The order is user id, other user id, session id, platform type, askMark. sessionId comes
        // after otherUserId, not in declaration order.
        return httpService.rosterApply(userId, otherUserId,sessionId,imPlatformType,askMark);
    }
}
