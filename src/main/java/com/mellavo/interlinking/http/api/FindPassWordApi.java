/*
 * Wraps HttpService.findPassWord with a user name, a password and a captcha, all plain Strings set
 * before getObservable runs; no progress or cancel flag is set.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 找回密码
 *
 */
public class FindPassWordApi extends BaseEntity<BaseResultEntity> {

    String userName;
    String passWord;
    String captcha;

    public FindPassWordApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Like FindPassCaptchaApi it takes three String arguments, so their order here is the only
        // guard against mixing up password and captcha.
        return httpService.findPassWord(userName, passWord, captcha);
    }
}
