/*
 * Requests one page of the users following the logged-in user. The setters store user, session and
 * paging, and getObservable passes them to HttpService.subscribeList in that order, reading the
 * fields only at that moment. The constructor keeps the base entity's default progress and cancel
 * settings.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.Subscribe;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * The users who follow the logged-in user, one page at a time.
 */
public class SubscribeMeListApi extends BaseEntity<List<Subscribe>> {

    Long userId;
    String sessionId;
    Integer pageNumber;
    Integer pageSize;

    public SubscribeMeListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // subscribeList returns followers; the list of users followed comes from
        // mineSubscribeList.
        return methods.subscribeList(userId, sessionId, pageNumber, pageSize);
    }
}
