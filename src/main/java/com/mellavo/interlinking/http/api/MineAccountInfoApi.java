/*
 * Asks HttpService.myImAccountInfo for the current user's account info, sending a user id, session
 * id and IM platform type; the reply is typed as AccountInfo. Unlike most request classes here, it
 * also exposes getters, so callers can read back what was set.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.AccountInfo;
import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class MineAccountInfoApi extends BaseEntity<AccountInfo> {

    Long userId;

    String sessionId;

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

    public void setImPlatformType(Integer imPlatformType) {
        this.imPlatformType = imPlatformType;
    }

    /**
     * Turns off showProgress and cancel on the base request.
     */
    public MineAccountInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    /**
     * Fields are read at call time, and unset ones are passed as null.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.myImAccountInfo(userId,sessionId,imPlatformType);
    }
}
