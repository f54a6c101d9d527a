/*
 * Names the entry to delete by id, together with the owner's userId and sessionId, and
 * getObservable forwards the three to HttpService.microPowderDelRecord.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * Deletes one of the user's mutual-fans entries.
 */
public class MicroPowderDelRecordApi extends BaseEntity {

    /**
     * The entry to delete; it is passed first, ahead of userId and sessionId.
     */
    Long id;

    Long userId;

    String sessionId;

    public MicroPowderDelRecordApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The base type is raw here, so no result type is fixed for the answer.
        return methods.microPowderDelRecord(id, userId, sessionId);
    }
}
