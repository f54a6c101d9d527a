/*
 * Sends a user id, other user id, session id and message id to readOverHistoryMsg, and the reply
 * is typed as BaseResultEntity. The constructor keeps the base request's default flags.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class ReadOverHistoryMsgApi extends BaseEntity<BaseResultEntity> {

    Long userId;

    String sessionId;

    Long otherUserId;

    Long messageId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setOtherUserId(Long otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public ReadOverHistoryMsgApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
    }

    /**
     * Arguments go in the order user id, other user id, session id, message id, which differs from
     * the field declarations. This order must track the readOverHistoryMsg parameter list, not the
     * field order. Unset fields go as null.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.readOverHistoryMsg(userId, otherUserId,sessionId,messageId);
    }
}
