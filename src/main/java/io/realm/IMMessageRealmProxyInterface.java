/*
 * Declares getter and setter pairs for eleven message fields: sender and receiver ids, text, type
 * codes, date, and a resource link with its time and title.
 */
package io.realm;

public interface IMMessageRealmProxyInterface {
    /**
     * Two type fields coexist: type is a primitive int that can never be null, while msgType is a
     * boxed Integer that can.
     */
    public int realmGet$type();
    public void realmSet$type(int value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$creationDate();
    public void realmSet$creationDate(String value);
    public Integer realmGet$msgType();
    public void realmSet$msgType(Integer value);
    public String realmGet$stanza();
    public void realmSet$stanza(String value);
    public Long realmGet$fromId();
    public void realmSet$fromId(Long value);
    public Long realmGet$toId();
    public void realmSet$toId(Long value);
    public String realmGet$resLink();
    public void realmSet$resLink(String value);
    public Integer realmGet$resTime();
    public void realmSet$resTime(Integer value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
