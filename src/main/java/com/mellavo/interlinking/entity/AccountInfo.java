package com.mellavo.interlinking.entity;

/**
 * The IM account the server keeps for a user: the IM user id and its password.
 */
public class AccountInfo {
    private String imUserId;
    private String imPassWord;

    public String getImUserId() {
        return imUserId;
    }

    public String getImPassWord() {
        return imPassWord;
    }
}
