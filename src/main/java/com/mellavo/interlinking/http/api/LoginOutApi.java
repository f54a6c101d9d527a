/*
 * Sends the user's userId and sessionId to HttpService.loginOut. Both setters should be called
 * before getObservable, which only forwards the stored values.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 退出登录: closes the user's session on the server.
 */
public class LoginOutApi extends BaseEntity<BaseResultEntity> {

    /**
     * Both fields are wrappers, so an unset one is passed as null.
     */
    Long userId;

    String sessionId;

    public LoginOutApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        // No progress or cancel setting is made here, unlike some of the order requests.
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
        return httpService.loginOut(userId, sessionId);
    }
}
