/*
 * Sends a user name together with an image-captcha token and the code entered for it through
 * HttpService.findPassCaptcha. No user id or session is passed, only these three strings.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class FindPassCaptchaApi extends BaseEntity<BaseResultEntity> {

    String userName;
    String imageCaptchaToken;
    String imageCaptchaCode;

    public FindPassCaptchaApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setImageCaptchaToken(String imageCaptchaToken) {
        this.imageCaptchaToken = imageCaptchaToken;
    }

    public void setImageCaptchaCode(String imageCaptchaCode) {
        this.imageCaptchaCode = imageCaptchaCode;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // All three arguments are Strings, so the compiler cannot catch a swap between token and
        // code; the order must stay name, token, code.
        return httpService.findPassCaptcha(userName, imageCaptchaToken, imageCaptchaCode);
    }
}
