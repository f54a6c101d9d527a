/*
 * Looks up another user's account info. The caller's user id and session id, the target's
 * otherUserId and an IM platform type are passed to otherImAccountInfo, with the reply typed as
 * AccountInfo. It mirrors MineAccountInfoApi with one extra field, and its getters let callers
 * read back what was set.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.AccountInfo;
import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class OtherAccountInfoApi extends BaseEntity<AccountInfo> {

    Long userId;

    String sessionId;

    Long otherUserId;

    Integer imPlatformType;

    public Long getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Integer getImPlatformType() {
        return imPlatformType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Long getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(Long otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setImPlatformType(Integer imPlatformType) {
        this.imPlatformType = imPlatformType;
    }

    /**
     * Turns off showProgress and cancel on the base request.
     */
    public OtherAccountInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    /**
     * The target id goes third, between the session id and the platform type. Unset fields are
     * sent as null.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.otherImAccountInfo(userId,sessionId,otherUserId,imPlatformType);
    }
}
