package com.mellavo.interlinking.entity;

/**
 * One entry of the user's collection; only the member that matches type is set.
 */
public class Collection {
    private Long id;
    /**
     * What was collected: 0 post, 1 product, 2 shop, 3 video post.
     */
    private int type;
    private YmPost post;
    private YmProduct good;
    private YmShop shop;
    private YmVideoPost videoPost;

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public YmPost getPost() {
        return post;
    }

    public YmProduct getGood() {
        return good;
    }

    public YmShop getShop() {
        return shop;
    }

    public YmVideoPost getVideoPost() {
        return videoPost;
    }
}
