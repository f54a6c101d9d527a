/*
 * Submits a certification application. The caller fills in identity details, image references and
 * a type through the setters, and getObservable forwards all eleven values to
 * HttpService.certifiedAddInfo. The reply is parsed as BaseItem.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseItem;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 保存认证信息接口
 *
 */
public class CertifiedAddInfoApi extends BaseEntity<BaseItem> {

    Long userId;
    /**
     * The image fields hold whatever strings the caller sets, and the class sends them unchanged.
     */
    String sessionId, certifiedName, content, certifiedImage, realName,
            identityNum, personalImage, idFrontImage, idBackImage;
    Long type;

    public CertifiedAddInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener,activity);
        // A progress indicator is shown while this request runs.
        setShowProgress(true);
    }


    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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
        // The argument order must match certifiedAddInfo's parameter list exactly; nine of the
        // values are Strings, so swapping two of them would still compile.
        return httpService.certifiedAddInfo(userId,sessionId,certifiedName,
                content,certifiedImage,realName,identityNum,personalImage,idFrontImage,idBackImage,type);
    }
}
