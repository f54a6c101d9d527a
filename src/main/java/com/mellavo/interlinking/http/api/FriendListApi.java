/*
 * Request object for one page of the user's friends, by user id, session id and page number.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.FriendInfo;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * Friend list of the logged-in user, one page (pageNo) at a time.
 */
public class FriendListApi extends BaseEntity<List<FriendInfo>> {

    Long userId;
    String sessionId;
    Integer pageNo;

    public FriendListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // Uses BaseEntity's default progress and cancel settings.
        super(listener, rxAppCompatActivity);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Only a page number is sent, not a page size; values are read at subscribe time.
        return methods.friendList(userId, sessionId, pageNo);
    }
}
