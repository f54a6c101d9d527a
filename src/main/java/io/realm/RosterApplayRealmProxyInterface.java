/*
 * Declares getter and setter pairs for eight fields of a roster request: both user ids, display
 * data, a date, an int status and askMark.
 */
package io.realm;

public interface RosterApplayRealmProxyInterface {
    public Long realmGet$userId();
    public void realmSet$userId(Long value);
    public Long realmGet$mineUserId();
    public void realmSet$mineUserId(Long value);
    public String realmGet$nick();
    public void realmSet$nick(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$creationDate();
    public void realmSet$creationDate(String value);
    /**
     * Status is a primitive int, so unlike the boxed ids it can never be null.
     */
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$askMark();
    public void realmSet$askMark(String value);
}
