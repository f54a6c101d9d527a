/*
 * Declares getter and setter pairs for the current user's id and a subscribed user's id.
 */
package io.realm;

public interface LocalSubscriberRealmProxyInterface {
    public Long realmGet$mineUserId();
    public void realmSet$mineUserId(Long value);
    public Long realmGet$subUserId();
    public void realmSet$subUserId(Long value);
}
