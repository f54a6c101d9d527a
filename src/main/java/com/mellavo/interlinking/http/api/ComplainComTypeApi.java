/*
 * Request object that fetches the list of report types for posts, needing only user id and session
 * id.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.ComType;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;

/**
 * 帖子举报类型
 */
public class ComplainComTypeApi extends BaseEntity<List<ComType>> {

    Long userId;
    String sessionId;

    public ComplainComTypeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // No dialog is shown, so the list loads in the background; the cancel flag has effect only
        // with a dialog.
        setShowProgress(false);
        setCancel(false);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Fields are read at subscribe time.
        return httpService.complainComType(userId, sessionId);
    }
}
