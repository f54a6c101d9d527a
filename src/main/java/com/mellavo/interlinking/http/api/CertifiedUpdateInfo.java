/*
 * Carries the twelve values of a certification-info update and turns them into one
 * HttpService.certifiedUpdateInfo call. A caller constructs it with a listener and activity, fills
 * the fields through the setters, and getObservable then reads them all at once. Any setter not
 * called leaves its field null, and that null is passed on unchanged. The constructor switches the
 * progress flag on for every instance.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 更新认证信息
 *
 */
public class CertifiedUpdateInfo extends BaseEntity<BaseResultEntity> {

    /**
     * All fields are boxed types, so an unset one stays null rather than defaulting to zero.
     */
    Long userId;
    String sessionId;
    Long id;
    String certifiedName;
    String content;
    String certifiedImage;
    String realName;
    String identityNum;
    String personalImage;
    String idFrontImage;
    String idBackImage;
    Long type;

    public CertifiedUpdateInfo(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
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

    public void setCertifiedName(String certifiedName) {
        this.certifiedName = certifiedName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCertifiedImage(String certifiedImage) {
        this.certifiedImage = certifiedImage;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdentityNum(String identityNum) {
        this.identityNum = identityNum;
    }

    public void setPersonalImage(String personalImage) {
        this.personalImage = personalImage;
    }

    public void setIdFrontImage(String idFrontImage) {
        this.idFrontImage = idFrontImage;
    }

    public void setIdBackImage(String idBackImage) {
        this.idBackImage = idBackImage;
    }

    public void setType(Long type) {
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Argument order here follows the field declaration order exactly and must line up with
        // the parameter order of HttpService.certifiedUpdateInfo; id and type are both Long and
        // most values are Strings, so a swap would still compile.
        return httpService.certifiedUpdateInfo(userId, sessionId, id, certifiedName, content, certifiedImage,
                realName, identityNum, personalImage, idFrontImage, idBackImage, type);
    }
}
