/*
 * Stand-in for Alibaba mobileim's YWLoginParam (not served): the account and password of an IM
 * log-in.
 */
package com.alibaba.mobileim;

public class YWLoginParam {

    private YWLoginParam() {
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam();
    }
}
