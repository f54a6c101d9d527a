/*
 * Adds the entry id to the inherited form fields. getObservable sends id first, then the twelve
 * form values, to HttpService.microPowderUpdateInfo.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * Saves the changes to one of the user's mutual-fans entries.
 */
public class MicroPowderUpdateApi extends MicroPowderFormApi<BaseResultEntity> {

    /**
     * Kept here rather than in the base class, since MicroPowderSubmitPubApi sends no id; if
     * unset, it goes out as null.
     */
    Long id;

    public MicroPowderUpdateApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.microPowderUpdateInfo(id, userId, sessionId, image, nick, provinceId, cityId, wxNum, qrCode, groupQrCode, title, content, openingType);
    }
}
