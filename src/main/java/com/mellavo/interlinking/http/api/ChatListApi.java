/*
 * Request object for one page of the user's conversation list; the caller sets user id, session id
 * and page number before sending.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.Conversation;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * Conversations of the logged-in user with unread messages on the IM service, one page (pageNo) at a time.
 */
public class ChatListApi extends BaseEntity<List<Conversation>> {

    Long userId;
    String sessionId;
    Integer pageNo;

    public ChatListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // Progress and cancel settings are BaseEntity's defaults.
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
        // The page number is passed as given and no page size is sent with it; values are read at
        // subscribe time.
        return methods.chatList(userId, sessionId, pageNo);
    }
}
