/*
 * Sends one url string to HttpService.getGoodByUrl and is parameterised with ImportProduct. The
 * constructor turns the progress flag on, and the url must be set before getObservable reads it,
 * or null is passed.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.ImportProduct;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class GoodByUrlApi extends BaseEntity<ImportProduct> {
    String url;

    public GoodByUrlApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getGoodByUrl(url);
    }
}
