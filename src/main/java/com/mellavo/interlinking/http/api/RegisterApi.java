/*
 * Builds a registration request: callers fill in the user name, password and captcha through the
 * setters, and getObservable hands them to httpService.register when the request is run.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * Request object for registration. The three fields are sent as given, so any field left unset
 * reaches httpService.register as null.
 */
public class RegisterApi extends BaseEntity<BaseResultEntity> {

    String userName;
    String passWord;
    String captcha;

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public RegisterApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Both flags are switched on for this request. Several other requests in this package pass
        // false instead, or set neither flag.
        setShowProgress(true);
        setCancel(true);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The fields are read when this is called, not when they are set, so every setter must run
        // before the request starts. The argument order is user name, password, captcha.
        return httpService.register(userName,passWord,captcha);
    }

}
