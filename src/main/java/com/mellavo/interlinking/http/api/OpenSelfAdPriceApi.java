/*
 * Fetches the self-ad price through openSelfAdPrice, which takes no arguments, and types the reply
 * as SpecialPrice, the same result type OpenSpecialPriceApi uses.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.SpecialPrice;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class OpenSelfAdPriceApi extends BaseEntity<SpecialPrice> {

    /**
     * No setters exist; the constructor only turns off showProgress and cancel.
     */
    public OpenSelfAdPriceApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.openSelfAdPrice();
    }
}
