/*
 * Request object saving a certificate image. The caller sets the user, the session, the record id
 * and the image string, then passes it to an http manager.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 保存微商证书图片
 */
public class CertifiedQualificationImgApi extends BaseEntity<BaseResultEntity> {
    Long userId, id;
    String sessionId, image;

    public CertifiedQualificationImgApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        // A progress dialog is shown. The cancel flag keeps BaseEntity's default, which decides
        // whether the user can back out of the dialog.
        setShowProgress(true);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Argument order is user id, session id, id, image.
        return httpService.certifiedQualificationImg(userId, sessionId, id, image);
    }
}
