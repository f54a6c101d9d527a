/*
 * Refreshes a service: the user id, session id, service type and id go to refreshService, with the
 * reply typed as TranOrder. Its fields and their order match OpenServiceApi, which differs only in
 * the HttpService method it calls.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class RefreshServiceApi extends BaseEntity<TranOrder> {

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
     * Turns on showProgress; cancel stays at the base default.
     */
    public RefreshServiceApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(true);
    }

    /**
     * Fields are read at call time, and unset ones are passed as null.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.refreshService(userId,sessionId,serviceType,id);
    }
}
