/*
 * Realm table mapping a resource link to a path, one row per link.
 */
package com.mellavo.interlinking.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 资源缓存
 */

public class ResCache extends RealmObject {

    /**
     * Primary key on resLink, so saving the same link with an update write replaces its path
     * instead of adding a row.
     */
    @PrimaryKey
    private String resLink;
    private String path;

    public String getResLink() {
        return resLink;
    }

    public void setResLink(String resLink) {
        this.resLink = resLink;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
