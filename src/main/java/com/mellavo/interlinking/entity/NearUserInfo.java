/*
 * Holds only the nickname and picture shown for a nearby user.
 */
package com.mellavo.interlinking.entity;

/**
 * A user found nearby.
 */
public class NearUserInfo {
    private String nick;
    private String image;

    public String getNick() {
        return nick;
    }

    public String getImage() {
        return image;
    }
}
