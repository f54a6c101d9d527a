/*
 * Declares getter and setter pairs for four video theme fields: a boxed Long id, a name, an order
 * number and an enable flag.
 */
package io.realm;

public interface YmVideoThemeRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Integer realmGet$orderNum();
    public void realmSet$orderNum(Integer value);
    public Integer realmGet$enable();
    public void realmSet$enable(Integer value);
}
