/*
 * Realm-persisted province keyed by provinceId that is also Serializable, so the same object can
 * be written to Java object streams.
 */
package com.mellavo.interlinking.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * 省份
 */

public class Province extends RealmObject implements Serializable {

    /**
     * Fixed id keeps previously serialized instances readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 5345865499723791120L;
    @PrimaryKey
    private Long provinceId;
    private String provinceName;

    /**
     * Realm needs this no-argument constructor to create managed instances.
     */
    public Province() {
    }

    public Province(Long provinceId, String provinceName) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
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
}
