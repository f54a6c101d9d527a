package com.mellavo.interlinking.entity;

/**
 * The session a login opens: the user's id, the session id and the login name.
 */
public class LoginInfo {
    private Long id;
    private String sessionId;
    private String userName;

    public Long getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserName() {
        return userName;
    }
}
