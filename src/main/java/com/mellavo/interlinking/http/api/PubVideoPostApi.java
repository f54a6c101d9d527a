/*
 * Collects the fields for publishing a video post, and getObservable passes them to
 * HttpService.pubVideoPost with a literal 0 added as the eighth argument.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 发表视频: a video file already uploaded (videoUrl) with its cover (videoImage); videoType 0, a
 * file played in place.
 */
public class PubVideoPostApi extends BaseEntity<Object> {
    /**
     * BaseEntity is typed on Object, so no specific result class is declared for this request.
     */
    Long userId;
    String sessionId;
    String subject;
    Long themeId;
    String videoUrl;
    String videoImage;
    /**
     * A Long wrapper: if never set, it is sent as null, not as 0.
     */
    Long fileLength;

    public PubVideoPostApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        // No base-class setting is made; progress and cancel stay as BaseEntity leaves them.
        super(listener, rxAppCompatActivity);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setThemeId(Long themeId) {
        this.themeId = themeId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public void setFileLength(Long fileLength) {
        this.fileLength = fileLength;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The 0 is hard-coded, so every post built here carries the same type value whatever the
        // other fields hold.
        return httpService.pubVideoPost(userId, sessionId, subject, themeId, videoUrl, videoImage, fileLength, 0);
    }
}
