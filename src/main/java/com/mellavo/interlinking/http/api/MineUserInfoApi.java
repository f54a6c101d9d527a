/*
 * Passes the stored userId and sessionId to HttpService.myUserInfo and returns the Observable it
 * gives.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 我的资料: the logged-in user's profile as a UserInfo.
 */
public class MineUserInfoApi extends BaseEntity<UserInfo> {

    /**
     * Both are wrapper types: either one left unset goes to myUserInfo as null.
     */
    Long userId;

    String sessionId;

    public MineUserInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        // Keeps BaseEntity's settings; neither progress nor cancel is set here.
        super(onNextListener, context);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The service method is named myUserInfo, not mineUserInfo; use that name when following
        // the call.
        return httpService.myUserInfo(userId, sessionId);
    }
}
