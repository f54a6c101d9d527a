package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.RosterApplay;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 申请添加我的列表: one page of the friend requests sent to the user.
 */
public class RostreApplayListApi extends BaseEntity<List<RosterApplay>> {

    Long userId;

    String sessionId;

    Integer pageNo;

    public RostreApplayListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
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
    public Observable getObservable(HttpService httpService) {
        return httpService.rostreApplayList(userId, sessionId, pageNo);
    }
}
