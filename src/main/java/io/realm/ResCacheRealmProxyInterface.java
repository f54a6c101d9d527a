/*
 * Declares getter and setter pairs for a resource link and a path, both held as Strings.
 */
package io.realm;

public interface ResCacheRealmProxyInterface {
    public String realmGet$resLink();
    public void realmSet$resLink(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
}
