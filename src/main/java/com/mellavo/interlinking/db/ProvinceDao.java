package com.mellavo.interlinking.db;

import com.mellavo.interlinking.entity.Province;

import io.realm.Realm;

/**
 * 省份
 */
public class ProvinceDao extends BaseDao {

    public ProvinceDao(Realm realm) {
        super(realm);
    }

    /**
     * The province with this id, or null when there is none.
     */
    public Province getProvince(long provinceId) {
        RealmDBManager.loadAreas(realm);
        Province province = realm.where(Province.class).equalTo("provinceId", provinceId).findFirst();
        return province == null ? null : realm.copyFromRealm(province);
    }
}
