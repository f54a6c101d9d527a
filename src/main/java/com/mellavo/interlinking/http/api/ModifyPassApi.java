/*
 * Sends userId, sessionId, oldPass and newPass, in that order, to HttpService.modifyPass and
 * returns its Observable.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 修改密码: the old and the new password of the logged-in user.
 */
public class ModifyPassApi extends BaseEntity<BaseResultEntity> {

    Long userId;

    String sessionId;

    /**
     * Both passwords are held as given; nothing here compares them, checks them for empty text or
     * hides them.
     */
    String oldPass;

    String newPass;

    public ModifyPassApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        // Leaves BaseEntity's settings untouched.
        super(onNextListener, context);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // oldPass comes before newPass; swapping the arguments would send the new password as the
        // old one.
        return httpService.modifyPass(userId, sessionId, oldPass, newPass);
    }
}
