/*
 * Builds one page of the logged-in user's video list, filtered by review state. The setters fill
 * userId, sessionId, isPass and pageNumber, and getObservable sends them with pageSize to
 * HttpService.mineVideoList.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 我的视频: the logged-in user's videos with the given review state (isPass 1 passed, 0 in review,
 * 2 failed), 10 a page.
 */
public class MineVideoListApi extends BaseEntity<List<YmVideoPost>> {
    Long userId;
    String sessionId;
    /**
     * A wrapper with no default, so leaving it unset sends null rather than one of the three
     * states.
     */
    Integer isPass;
    Integer pageNumber;
    /**
     * No setter changes this value, so every page request built here asks for 10 items.
     */
    Integer pageSize = 10;

    public MineVideoListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setIsPass(Integer isPass) {
        this.isPass = isPass;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.mineVideoList(userId, sessionId, isPass, pageNumber, pageSize);
    }
}
