/*
 * Requests the launch image through HttpService.getLaunchImage with no arguments; parameterised
 * with String and holding no state, it needs nothing set before getObservable.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class GetLaunchImageApi extends BaseEntity<String> {
    public GetLaunchImageApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService httpService) {


        return httpService.getLaunchImage();
    }
}
