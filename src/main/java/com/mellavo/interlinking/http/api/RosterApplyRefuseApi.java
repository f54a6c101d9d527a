/*
 * Refuses a roster application by sending the same four fields as the agree request to
 * httpService.rosterApplyRefuse.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class RosterApplyRefuseApi extends BaseEntity<BaseResultEntity> {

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

    public RosterApplyRefuseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // Only the listener and activity go to the base; no progress or cancel flag is set here.
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // As in the agree request, otherUserId comes before sessionId, so the arguments do not
        // follow declaration order.
        return httpService.rosterApplyRefuse(userId, otherUserId,sessionId,imPlatformType);
    }
}
