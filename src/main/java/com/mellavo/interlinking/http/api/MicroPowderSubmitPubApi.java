/*
 * Adds no fields of its own: getObservable reads the twelve inherited form fields and sends them
 * to HttpService.microPowderSubmitPub.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseItem;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * Publishes a new mutual-fans entry; the answer holds its id.
 */
public class MicroPowderSubmitPubApi extends MicroPowderFormApi<BaseItem> {

    public MicroPowderSubmitPubApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // No id is sent, unlike MicroPowderUpdateApi; the twelve values follow the field order of
        // the base class.
        return methods.microPowderSubmitPub(userId, sessionId, image, nick, provinceId, cityId, wxNum, qrCode, groupQrCode, title, content, openingType);
    }
}
