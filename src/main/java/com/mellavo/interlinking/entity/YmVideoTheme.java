/*
 * Stores a video theme as a Realm object with id, name, order number and enable flag, each with a
 * getter and a setter.
 */
package com.mellavo.interlinking.entity;

import io.realm.RealmObject;

/**
 * 视频主题
 */

public class YmVideoTheme extends RealmObject {

    private Long id;
    private String name;
    private Integer orderNum;
    private Integer enable;

    /**
     * Realm needs this no-argument constructor.
     */
    public YmVideoTheme() {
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

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }
}
