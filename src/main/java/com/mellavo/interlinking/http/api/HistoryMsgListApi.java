/*
 * Collects the parameters of a chat-history page request and passes them to
 * HttpService.historyMsgList: the user's userId and sessionId, the other party's otherUserId, and
 * pageNo.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.IMMessage;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * Chat history with otherUserId kept by the server, one page (pageNo) at a time.
 */
public class HistoryMsgListApi extends BaseEntity<List<IMMessage>> {

    Long userId;
    String sessionId;
    Long otherUserId;
    Integer pageNo;

    public HistoryMsgListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // No base-class setting is changed here, so whatever BaseEntity has by default applies.
        super(listener, rxAppCompatActivity);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setOtherUserId(Long otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // otherUserId goes before sessionId here, unlike the field order; the arguments must line
        // up with the parameters of historyMsgList.
        return methods.historyMsgList(userId, otherUserId, sessionId, pageNo);
    }
}
