/*
 * Sends a user's profile update made of fifteen values. These run from user id and session id
 * through nick, image, signature, birthday, sex, job, education, province, city, shop url, wxNum,
 * QR code and phone number. Setters gather them and all are passed together to modifyUserInfo when
 * getObservable runs, with the reply typed as BaseResultEntity.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class ModifyUserInfoApi extends BaseEntity<BaseResultEntity> {

    Long userId;

    String sessionId;

    String nick;

    String image;

    String personalitySign;

    /**
     * Birthday is kept as a String and sent unchanged, so any formatting must happen before
     * setBirthday.
     */
    String birthday;

    /**
     * Sex, and likewise education, are boxed Integers, so they go out as null rather than 0 when
     * not set.
     */
    Integer sex;

    String job;

    Integer education;

    Long provinceId;

    Long cityId;

    String shopUrl;

    String wxNum;

    String qrCode;

    String phoneNum;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPersonalitySign(String personalitySign) {
        this.personalitySign = personalitySign;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public void setWxNum(String wxNum) {
        this.wxNum = wxNum;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Enables both showProgress and cancel on the base request, where several other request
     * classes here disable them.
     */
    public ModifyUserInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(true);
        setCancel(true);
    }

    /**
     * Every field is passed positionally, and an untouched field goes out as null. What a null
     * does to the stored profile is decided outside this class.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.modifyUserInfo(userId,sessionId,nick,image,personalitySign,birthday,sex,job,education,provinceId,cityId,shopUrl,wxNum,qrCode,phoneNum);
    }
}
