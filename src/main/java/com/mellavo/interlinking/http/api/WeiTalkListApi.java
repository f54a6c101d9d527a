/*
 * Loads one page of special sales. The setters store user, session and paging, and getObservable
 * passes them to HttpService.getWeiTalkList in that order, with the reply typed as a list of
 * WeiTalk.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.WeiTalk;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 特卖列表：不带用户时为审核通过的全部特卖，带用户时为自己的特卖
 */
public class WeiTalkListApi extends BaseEntity<List<WeiTalk>> {

    Long userId;
    String sessionId;
    Integer pageNo;
    Integer pageSize;

    public WeiTalkListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Both flags are off, as for the other list lookups.
        setShowProgress(false);
        setCancel(false);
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

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Null user and session fields are passed through unchanged; nothing here checks them.
        return httpService.getWeiTalkList(userId, sessionId, pageNo, pageSize);
    }
}
