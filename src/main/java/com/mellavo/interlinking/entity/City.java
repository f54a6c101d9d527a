package com.mellavo.interlinking.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 城市
 */

public class City extends RealmObject {

    /**
     * Keyed by cityId; provinceId and provinceName name the province the city belongs to.
     */
    @PrimaryKey
    private Long cityId;
    private Long provinceId;
    private String provinceName;
    private String cityName;
    /**
     * "1" for a hot city, "0" otherwise.
     */
    private String isHot;
    /**
     * The name's pinyin in lower case, e.g. "beijing"; the city list is sorted and searched by it.
     */
    private String forshort;
    private String shortCityName;

    /**
     * Realm needs this no-argument constructor.
     */
    public City() {
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getForshort() {
        return forshort;
    }

    public void setForshort(String forshort) {
        this.forshort = forshort;
    }

    public String getShortCityName() {
        return shortCityName;
    }

    public void setShortCityName(String shortCityName) {
        this.shortCityName = shortCityName;
    }
}
