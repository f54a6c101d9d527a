/*
 * Sends userId, sessionId, the item id and serviceType to HttpService.refreshFree and returns its
 * Observable. The same request serves more than one service, which serviceType tells apart.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.IsPay;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * Asks for the day's free top of an item of a service; IsPay tells whether it was granted.
 */
public class RefreshFreeApi extends BaseEntity<IsPay> {

    Long userId;

    String sessionId;

    Long id;

    /**
     * A wrapper with no default; if unset, it is passed as null.
     */
    Integer serviceType;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Declared after the setters, which changes nothing. It sets progress to true but leaves
     * cancel as BaseEntity has it.
     */
    public RefreshFreeApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.refreshFree(userId, sessionId, id, serviceType);
    }
}
