/*
 * Sends the entry id and the viewer's userId to HttpService.microPowderInfo and returns that
 * Observable; no sessionId is sent.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.MicroPowderInfo;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * One mutual-fans entry with its visitors; userId is the viewer.
 */
public class MicroPowderInfoApi extends BaseEntity<MicroPowderInfo> {

    Long id;

    /**
     * An unset id or userId is passed as null, since both are wrappers.
     */
    Long userId;

    public MicroPowderInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // id comes first, then userId, in the order microPowderInfo takes its parameters.
        return methods.microPowderInfo(id, userId);
    }
}
