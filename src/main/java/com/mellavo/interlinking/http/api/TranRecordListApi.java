/*
 * Requests one page of the user's income and expense records, typed as a list of UserMoneyLog. The
 * setters store user, session, record type and page, and getObservable passes them to
 * HttpService.tranRecords in that order. Only a page number is sent; there is no page size.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.UserMoneyLog;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 收支记录，按页
 */
public class TranRecordListApi extends BaseEntity<List<UserMoneyLog>> {

    private Long userId;
    private String sessionId;
    /**
     * Sent as is, with no check or default here, so an unset value goes through as null.
     */
    private Integer tranType;
    private Integer pageNo;

    public TranRecordListApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTranType(Integer tranType) {
        this.tranType = tranType;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.tranRecords(userId, sessionId, tranType, pageNo);
    }
}
