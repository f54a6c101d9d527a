package com.mellavo.interlinking.db;

import com.mellavo.interlinking.entity.City;

import java.util.List;

import io.realm.Realm;

/**
 * 城市
 */
public class CityDao extends BaseDao {

    public CityDao(Realm realm) {
        super(realm);
    }

    /**
     * 全部城市, in the order of the area data.
     */
    public List<City> getCities() {
        RealmDBManager.loadAreas(realm);
        return realm.copyFromRealm(realm.where(City.class).findAll());
    }

    /**
     * 热门城市 (isHot "1").
     */
    public List<City> getCitiesIsHotList() {
        RealmDBManager.loadAreas(realm);
        return realm.copyFromRealm(realm.where(City.class).equalTo("isHot", "1").findAll());
    }

    /**
     * The city with this id, or null when there is none.
     */
    public City getCity(long cityId) {
        RealmDBManager.loadAreas(realm);
        City city = realm.where(City.class).equalTo("cityId", cityId).findFirst();
        return city == null ? null : realm.copyFromRealm(city);
    }
}
