/*
 * Declares getter and setter pairs for seven friend fields, keyed by the friend's user id and the
 * current user's id.
 */
package io.realm;

public interface FriendInfoRealmProxyInterface {
    public Long realmGet$userId();
    public void realmSet$userId(Long value);
    public Long realmGet$mineUserId();
    public void realmSet$mineUserId(Long value);
    public String realmGet$nick();
    public void realmSet$nick(String value);
    /**
     * The id is a String, while both user ids are boxed Long values.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$personalitySign();
    public void realmSet$personalitySign(String value);
    public String realmGet$remark();
    public void realmSet$remark(String value);
}
