/*
 * Sends a service renewal request with user, session, service type, an id and a period type to
 * httpService.renewalsService, and expects a TranOrder result.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class RenewalsServiceApi extends BaseEntity<TranOrder> {

    Long userId;
    String sessionId;
    /**
     * serviceType and openningPeriodType are Integer codes that are forwarded as given; nothing
     * here checks their values.
     */
    Integer serviceType;
    Long id;
    Integer openningPeriodType;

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

    public void setOpenningPeriodType(Integer openningPeriodType) {
        this.openningPeriodType = openningPeriodType;
    }

    public RenewalsServiceApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Only the progress flag is set. Unlike RenewalsSelfAdApi, there is no setCancel call, so
        // cancel keeps whatever value the base constructor left.
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Argument order matches the field declaration order, and any field left unset is sent as
        // null.
        return httpService.renewalsService(userId, sessionId, serviceType, id, openningPeriodType);
    }
}
