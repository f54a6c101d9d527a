/*
 * Wraps the argument-free HttpService.getShareDomin call; parameterised with String and holding no
 * fields, it is ready as soon as it is constructed.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 获取分享所需域名
 *
 */
public class GetShareDominApi extends BaseEntity<String> {
    public GetShareDominApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getShareDomin();
    }
}
