/*
 * Plain aggregate for one product's detail: the YmProduct, the seller as a UserInfo, the YmShop, a
 * list of Price entries and a list of ViewRecord entries. Nothing here is persisted or checked,
 * and every field is null until its setter runs.
 */
package com.mellavo.interlinking.entity;

import java.util.List;

public class ProductDetail {
    private YmProduct goodInfo;
    private UserInfo saleInfo;
    private YmShop shopInfo;
    private List<Price> jsonList;
    /**
     * Same ViewRecord element type that MicroPowderInfo keeps in its viewRecord list.
     */
    private List<ViewRecord> record;

    public List<ViewRecord> getRecord() {
        return record;
    }

    public void setRecord(List<ViewRecord> record) {
        this.record = record;
    }

    public List<Price> getJsonList() {
        return jsonList;
    }

    public void setJsonList(List<Price> jsonList) {
        this.jsonList = jsonList;
    }

    public YmProduct getGoodInfo() {
        return goodInfo;
    }

    public void setGoodInfo(YmProduct goodInfo) {
        this.goodInfo = goodInfo;
    }

    public UserInfo getSaleInfo() {
        return saleInfo;
    }

    public void setSaleInfo(UserInfo saleInfo) {
        this.saleInfo = saleInfo;
    }

    public YmShop getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(YmShop shopInfo) {
        this.shopInfo = shopInfo;
    }
}
