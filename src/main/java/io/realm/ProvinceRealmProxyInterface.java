/*
 * Declares getter and setter pairs for a province's boxed Long id and its name.
 */
package io.realm;

public interface ProvinceRealmProxyInterface {
    public Long realmGet$provinceId();
    public void realmSet$provinceId(Long value);
    public String realmGet$provinceName();
    public void realmSet$provinceName(String value);
}
