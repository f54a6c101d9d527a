/*
 * Declares getter and setter pairs for nine conversation fields, covering both user ids, display
 * data, the message text and its date.
 */
package io.realm;

public interface ConversationRealmProxyInterface {
    public Long realmGet$userId();
    public void realmSet$userId(Long value);
    public Long realmGet$mineUserId();
    public void realmSet$mineUserId(Long value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$nick();
    public void realmSet$nick(String value);
    /**
     * Unread count and message type are boxed Integers here, so either can be null, and unboxing a
     * null one throws a NullPointerException.
     */
    public Integer realmGet$noReadNum();
    public void realmSet$noReadNum(Integer value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$stanza();
    public void realmSet$stanza(String value);
    public String realmGet$creationDate();
    public void realmSet$creationDate(String value);
    public Integer realmGet$msgType();
    public void realmSet$msgType(Integer value);
}
