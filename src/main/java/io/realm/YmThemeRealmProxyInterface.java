package io.realm;

/**
 * Declares getter and setter pairs for ten theme fields: a selection flag and an index, plus id,
 * name, introduction, path, fixed flag, order number, parent id and enable flag.
 */
public interface YmThemeRealmProxyInterface {
    public boolean realmGet$selected();
    public void realmSet$selected(boolean value);
    public int realmGet$index();
    public void realmSet$index(int value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$introduction();
    public void realmSet$introduction(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
    /**
     * isFixed and enable are boxed Integers rather than booleans, so each may be null.
     */
    public Integer realmGet$isFixed();
    public void realmSet$isFixed(Integer value);
    public Integer realmGet$orderNum();
    public void realmSet$orderNum(Integer value);
    public Long realmGet$parentId();
    public void realmSet$parentId(Long value);
    public Integer realmGet$enable();
    public void realmSet$enable(Integer value);
}
