/*
 * Sends a user id, session id and postPromoteId to rePrintPost and types the reply as LinkShare.
 * The fields are private and read only inside getObservable.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.LinkShare;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 帖子二次传播接口
 */

public class RePrintPostApi extends BaseEntity<LinkShare> {

    private Long userId;

    private String sessionId;

    private Long postPromoteId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPostPromoteId(Long postPromoteId) {
        this.postPromoteId = postPromoteId;
    }

    /**
     * Enables showProgress; the cancel flag is left at the base default.
     */
    public RePrintPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(true);
    }

    /**
     * Values are read when this is called, so set all three first, since any left unset goes out
     * as null.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.rePrintPost(userId,sessionId,postPromoteId);
    }
}
