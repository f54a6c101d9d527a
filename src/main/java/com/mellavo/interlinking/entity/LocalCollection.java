/*
 * Realm-persisted record of one locally stored collection entry, holding the owning user id, a
 * target id and an int type whose values are not fixed in this class.
 */
package com.mellavo.interlinking.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 本地收藏内容
 */

public class LocalCollection extends RealmObject {

    /**
     * Realm primary key: two rows can never share a collectionId, so saving an existing key needs
     * an update write or the insert fails.
     */
    @PrimaryKey
    Long collectionId;
    Long mineUserId;
    Long id;
    int type;

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public Long getMineUserId() {
        return mineUserId;
    }

    public void setMineUserId(Long mineUserId) {
        this.mineUserId = mineUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
