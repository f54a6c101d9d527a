/*
 * Stores a channel theme as a Realm object, so instances can be saved to and read from the local
 * Realm database by id. Besides the server fields (name, introduction, path, fixed flag, order
 * number, parent id and enable flag), it carries the device-only selected and index fields. Every
 * field has both a getter and a setter.
 */
package com.mellavo.interlinking.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 主题（频道）
 */

public class YmTheme extends RealmObject {

    /**
     * selected and index are kept on this device only: whether the user picked the theme as a tab
     * and where it stands among the picked ones.
     */
    private boolean selected;
    /**
     * Orders the picked themes, e.g. 0 for the first tab and 1 for the next.
     */
    private int index;
    @PrimaryKey
    private Long id;
    private String name;
    private String introduction;
    private String path;
    private Integer isFixed;
    private Integer orderNum;
    /**
     * parentId is a boxed Long, so it may be null.
     */
    private Long parentId;
    private Integer enable;

    /**
     * Realm needs this no-argument constructor.
     */
    public YmTheme() {
    }

    /**
     * Sets only id and name; every other field keeps its default of false, 0 or null.
     */
    public YmTheme(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getIsFixed() {
        return isFixed;
    }

    public void setIsFixed(Integer isFixed) {
        this.isFixed = isFixed;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }
}
