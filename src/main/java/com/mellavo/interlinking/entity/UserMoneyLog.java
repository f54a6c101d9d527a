/*
 * Plain record of one wallet log entry: two user ids (userId, tranUserId), display nick and image,
 * pay text, order ids, amounts as tranMoney and realMoney, integer codes for use, interface,
 * transaction and status types, and a creation time string. It extends nothing, so Realm does not
 * store it, and every field uses a boxed type or String so absent values stay null.
 */
package com.mellavo.interlinking.entity;

/**
 * 用户钱包记录实体类
 */
public class UserMoneyLog {

    private Long userId;
    private Long tranUserId;
    /**
     * Only field with a default: image starts as "" while every other field starts null.
     */
    private String image = "";
    private String nick;
    private String paySayText;
    private String tranOrderId;
    /**
     * Double wrapper, so an unset amount is null and unboxing it into a double throws
     * NullPointerException.
     */
    private Double tranMoney;
    private String useWay;
    /**
     * Integer codes with no constants shown; compare with equals or unbox after a null check,
     * since == on Integer compares references outside the small cached range.
     */
    private Integer useType;
    private Integer interfaceType;
    private Integer tranType;
    /**
     * Kept as a String; no date parsing happens in this class.
     */
    private String createTime;
    private Double realMoney;
    private Integer statusType;
    private String userOrderNumber;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getTranUserId() {
        return tranUserId;
    }

    public void setTranUserId(Long tranUserId) {
        this.tranUserId = tranUserId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPaySayText() {
        return paySayText;
    }

    public void setPaySayText(String paySayText) {
        this.paySayText = paySayText;
    }

    public String getTranOrderId() {
        return tranOrderId;
    }

    public void setTranOrderId(String tranOrderId) {
        this.tranOrderId = tranOrderId;
    }

    public Double getTranMoney() {
        return tranMoney;
    }

    public void setTranMoney(Double tranMoney) {
        this.tranMoney = tranMoney;
    }

    public String getUseWay() {
        return useWay;
    }

    public void setUseWay(String useWay) {
        this.useWay = useWay;
    }

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public Integer getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(Integer interfaceType) {
        this.interfaceType = interfaceType;
    }

    public Integer getTranType() {
        return tranType;
    }

    public void setTranType(Integer tranType) {
        this.tranType = tranType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Double getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(Double realMoney) {
        this.realMoney = realMoney;
    }

    public Integer getStatusType() {
        return statusType;
    }

    public void setStatusType(Integer statusType) {
        this.statusType = statusType;
    }

    public String getUserOrderNumber() {
        return userOrderNumber;
    }

    public void setUserOrderNumber(String userOrderNumber) {
        this.userOrderNumber = userOrderNumber;
    }

}
