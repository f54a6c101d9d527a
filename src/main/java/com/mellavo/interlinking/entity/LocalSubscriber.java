/*
 * Realm-persisted pairing of the current user (mineUserId) with one subscribed user.
 */
package com.mellavo.interlinking.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 本地订阅
 */

public class LocalSubscriber extends RealmObject {

    /**
     * Primary key on subUserId alone, so a subscribed user appears at most once in the table
     * whatever mineUserId is.
     */
    @PrimaryKey
    Long subUserId;
    Long mineUserId;

    public Long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public Long getMineUserId() {
        return mineUserId;
    }

    public void setMineUserId(Long mineUserId) {
        this.mineUserId = mineUserId;
    }
}
