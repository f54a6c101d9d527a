/*
 * Opens a service for a user. Callers set a user id, session id, service type and id, which are
 * passed to openService, and the reply is typed as TranOrder. RefreshServiceApi takes the same
 * four values in the same order.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class OpenServiceApi extends BaseEntity<TranOrder> {

    Long userId;

    String sessionId;

    Integer serviceType;

    Long id;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Turns on showProgress; the cancel flag keeps whatever default the base request sets.
     */
    public OpenServiceApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(true);
    }

    /**
     * Unset fields go out as null.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.openService(userId,sessionId,serviceType,id);
    }
}
