/*
 * Request object for one page of the user's own posts filtered by review status (isPass), with
 * paging and login values set by the caller.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmPost;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 我发布的帖子（按审核状态）
 */
public class GetMyPostListApi extends BaseEntity<List<YmPost>> {

    Long themeId;
    Integer isPass;
    Integer pageNumber;
    Integer pageSize;
    Long userId;
    String sessionId;

    public GetMyPostListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Loads without a dialog.
        setShowProgress(false);
        setCancel(false);
    }

    public void setIsPass(Integer isPass) {
        this.isPass = isPass;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The six values go in the order theme id, review status, page number, page size, user id,
        // session id, and are read at subscribe time.
        return httpService.getMyPostList(themeId, isPass, pageNumber, pageSize, userId, sessionId);
    }
}
