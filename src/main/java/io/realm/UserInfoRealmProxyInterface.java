/*
 * Declares getter and setter pairs for fifteen profile fields of one user. Text and links are
 * Strings, coded choices are ints and location ids are longs; only userId is boxed.
 */
package io.realm;

public interface UserInfoRealmProxyInterface {
    public Long realmGet$userId();
    public void realmSet$userId(Long value);
    public String realmGet$nick();
    public void realmSet$nick(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public int realmGet$sex();
    public void realmSet$sex(int value);
    public String realmGet$birthday();
    public void realmSet$birthday(String value);
    public String realmGet$job();
    public void realmSet$job(String value);
    public int realmGet$education();
    public void realmSet$education(int value);
    /**
     * cityId and provinceId are primitive longs here, while the city and province interfaces hold
     * the same ids as boxed Long values, so passing a null Long into these setters throws a
     * NullPointerException on unboxing.
     */
    public long realmGet$cityId();
    public void realmSet$cityId(long value);
    public long realmGet$provinceId();
    public void realmSet$provinceId(long value);
    public String realmGet$personalitySign();
    public void realmSet$personalitySign(String value);
    public String realmGet$wxNum();
    public void realmSet$wxNum(String value);
    public String realmGet$phoneNum();
    public void realmSet$phoneNum(String value);
    public int realmGet$canWeiTalk();
    public void realmSet$canWeiTalk(int value);
    public String realmGet$qrCode();
    public void realmSet$qrCode(String value);
    public String realmGet$shopUrl();
    public void realmSet$shopUrl(String value);
}
