/*
 * Declares getter and setter pairs for four fields that tie a collected item's id to the current
 * user's id, with an int type.
 */
package io.realm;

public interface LocalCollectionRealmProxyInterface {
    public int realmGet$type();
    public void realmSet$type(int value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public Long realmGet$mineUserId();
    public void realmSet$mineUserId(Long value);
    public Long realmGet$collectionId();
    public void realmSet$collectionId(Long value);
}
