/*
 * Declares getter and setter pairs for seven city fields, which hold the owning province's id and
 * name alongside the city's own names.
 */
package io.realm;

public interface CityRealmProxyInterface {
    public Long realmGet$cityId();
    public void realmSet$cityId(Long value);
    public Long realmGet$provinceId();
    public void realmSet$provinceId(Long value);
    public String realmGet$provinceName();
    public void realmSet$provinceName(String value);
    public String realmGet$cityName();
    public void realmSet$cityName(String value);
    /**
     * The hot flag is held as a String, not a boolean.
     */
    public String realmGet$isHot();
    public void realmSet$isHot(String value);
    public String realmGet$forshort();
    public void realmSet$forshort(String value);
    public String realmGet$shortCityName();
    public void realmSet$shortCityName(String value);
}
