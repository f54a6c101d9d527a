/*
 * Declares a paired realmGet$/realmSet$ accessor for each of nine chat-list fields, so any
 * implementing class exposes reading and writing of every field through this one contract.
 */
package io.realm;

public interface ChatListRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Boxed Long ids let the value be null as well as a number.
     */
    public Long realmGet$mineUserId();
    public void realmSet$mineUserId(Long value);
    public Long realmGet$userId();
    public void realmSet$userId(Long value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$nick();
    public void realmSet$nick(String value);
    /**
     * The unread count is typed as a String, so callers must parse it to do arithmetic.
     */
    public String realmGet$noReadNum();
    public void realmSet$noReadNum(String value);
    public String realmGet$msgType();
    public void realmSet$msgType(String value);
    public String realmGet$creationDate();
    public void realmSet$creationDate(String value);
    public String realmGet$stanza();
    public void realmSet$stanza(String value);
}
