/*
 * Builds the request for a registration captcha, carrying a user name plus the token and typed
 * code of an image captcha into httpService.registCaptcha.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class RegisterCaptchaApi extends BaseEntity<BaseResultEntity> {

    /**
     * The image token and its typed code are sent together. All three fields start as null and are
     * sent that way if their setter is never called.
     */
    String imageCaptchaToken;
    String imageCaptchaCode;
    String userName;
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setImageCaptchaToken(String imageCaptchaToken) {
        this.imageCaptchaToken = imageCaptchaToken;
    }
    public void setImageCaptchaCode(String imageCaptchaCode) {
        this.imageCaptchaCode = imageCaptchaCode;
    }
    public RegisterCaptchaApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(true);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Arguments go in the order user name, token, code, which differs from the declaration
        // order. Match them by name when changing the service signature.
        return httpService.registCaptcha(userName,imageCaptchaToken,imageCaptchaCode);
    }

}
