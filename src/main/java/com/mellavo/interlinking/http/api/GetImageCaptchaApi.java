/*
 * Requests an image captcha via HttpService.findImageCaptcha, parameterised with ImageCaptcha. It
 * holds no fields and needs no setters, so an instance can call getObservable straight after
 * construction.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.ImageCaptcha;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class GetImageCaptchaApi  extends BaseEntity<ImageCaptcha> {

    public GetImageCaptchaApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.findImageCaptcha();
    }
}
