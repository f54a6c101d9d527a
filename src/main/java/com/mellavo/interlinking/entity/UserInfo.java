/*
 * Realm-persisted user profile that is also Serializable. It holds identity (userId, nick, image),
 * profile text, int codes for sex and education, province and city ids, contact fields and a shop
 * link. shopId is marked @Ignore, so it lives only on the Java object and is never written to
 * Realm. No field is a primary key, so Realm allows several rows with the same userId.
 */
package com.mellavo.interlinking.entity;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;

public class UserInfo extends RealmObject implements Serializable {

    /**
     * Fixed serialization id; changing it stops previously serialized instances from being read
     * back.
     */
    private static final long serialVersionUID = 4269795281210106120L;
    /**
     * Boxed Long, so it can be null until set, unlike the primitive id and code fields below which
     * default to 0.
     */
    private Long userId;
    private String nick;
    private String image;
    private String personalitySign;
    private String birthday;
    private int sex;
    private String job;
    private int education;
    /**
     * Primitive long, so an unset province reads as 0 rather than null.
     */
    private long provinceId;
    private long cityId;
    private String shopUrl;
    /**
     * Int rather than boolean; the constructor starts it at 0.
     */
    private int canWeiTalk;
    private String wxNum;
    private String qrCode;
    private String phoneNum;
    @Ignore
    private long shopId;

    /**
     * Starts image and qrCode as empty strings and canWeiTalk at 0, so a new profile returns ""
     * rather than null for those two strings; the other strings stay null.
     */
    public UserInfo() {
        this.image = "";
        this.canWeiTalk = 0;
        this.qrCode = "";
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPersonalitySign() {
        return personalitySign;
    }

    public void setPersonalitySign(String personalitySign) {
        this.personalitySign = personalitySign;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public int getCanWeiTalk() {
        return canWeiTalk;
    }

    public void setCanWeiTalk(int canWeiTalk) {
        this.canWeiTalk = canWeiTalk;
    }

    public String getWxNum() {
        return wxNum;
    }

    public void setWxNum(String wxNum) {
        this.wxNum = wxNum;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    /**
     * Prints all fifteen stored fields but not shopId, and null strings appear as 'null' inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId=" + userId +
                ", nick='" + nick + '\'' +
                ", image='" + image + '\'' +
                ", personalitySign='" + personalitySign + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex=" + sex +
                ", job='" + job + '\'' +
                ", education=" + education +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", shopUrl='" + shopUrl + '\'' +
                ", canWeiTalk=" + canWeiTalk +
                ", wxNum='" + wxNum + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                '}';
    }
}
