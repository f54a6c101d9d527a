/*
 * Requests one page of the users the logged-in user follows. The setters store user, session and
 * paging, and getObservable hands them to HttpService.mineSubscribeList in that order. Unlike
 * several sibling requests, the constructor leaves the base entity's progress and cancel settings
 * as they are.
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
 * The users the logged-in user follows, one page at a time.
 */
public class SubscribeListApi extends BaseEntity<List<Subscribe>> {

    Long userId;
    String sessionId;
    Integer pageNumber;
    Integer pageSize;

    public SubscribeListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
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
        // mineSubscribeList gives the users followed; SubscribeMeListApi uses subscribeList for
        // the followers instead.
        return methods.mineSubscribeList(userId, sessionId, pageNumber, pageSize);
    }
}
