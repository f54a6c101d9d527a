/*
 * Carries title and content, together with the user's userId and sessionId, to
 * HttpService.insertWeiTalk, and getObservable returns the Observable that call gives.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseItem;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 发表特卖
 */
public class InsertWeiTalkApi extends BaseEntity<BaseItem> {

    Long userId;
    String sessionId;
    /**
     * title and content are stored as given; nothing here trims them or checks them for empty
     * text.
     */
    String title;
    String content;

    public InsertWeiTalkApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // content is passed before title, the reverse of the fields and setters; swapping them
        // here would send each text in the other's place.
        return httpService.insertWeiTalk(userId, sessionId, content, title);
    }
}
