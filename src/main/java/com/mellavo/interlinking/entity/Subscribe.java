/*
 * Describes a follow relation by its own id and by the other user's id, nickname, picture and
 * signature.
 */
package com.mellavo.interlinking.entity;

/**
 * A follow relation, shown as the other user.
 */
public class Subscribe {
    /**
     * id identifies the relation itself, while userId identifies the other user it shows.
     */
    private Long id;
    private Long userId;
    private String nick;
    private String image;
    private String personalitySign;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getImage() {
        return image;
    }

    public String getPersonalitySign() {
        return personalitySign;
    }
}
