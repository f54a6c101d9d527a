package com.mellavo.interlinking.entity;

/**
 * Until when a paid service is open.
 */
public class ExpireTime {
    /**
     * Empty when the service was never opened.
     */
    private String expireTime;

    public String getExpireTime() {
        return expireTime;
    }
}
