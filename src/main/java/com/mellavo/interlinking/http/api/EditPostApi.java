/*
 * Request object that updates an existing post. The caller sets the user and session, the post id,
 * and the new subject, content, image and theme id, then passes it to an http manager.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 编辑帖子
 */
public class EditPostApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long postId;
    String subject;
    String content;
    String image;
    Long themeId;

    public EditPostApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // A dialog the user cannot cancel stays up until the edit succeeds or fails.
        setShowProgress(true);
        setCancel(false);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setThemeId(Long themeId) {
        this.themeId = themeId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // All seven values are read when the request is subscribed, in the order shown; any field
        // left unset goes as null.
        return httpService.editPost(userId, sessionId, postId, subject, content, image, themeId);
    }
}
