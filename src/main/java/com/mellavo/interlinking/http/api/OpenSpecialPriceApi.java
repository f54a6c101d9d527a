/*
 * Fetches the special price via openSepcialPrice with no arguments and types the reply as
 * SpecialPrice. It takes no parameters and, unlike OpenSelfAdPriceApi, leaves the base request's
 * showProgress and cancel flags at their defaults.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.SpecialPrice;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class OpenSpecialPriceApi extends BaseEntity<SpecialPrice> {


    public OpenSpecialPriceApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.openSepcialPrice();
    }
}
