/*
 * Stand-in for Alibaba mobileim's YWAPI (not served; the IM cloud is an outside service): hands out
 * the in-process IM core of an account (one per user id and process, see YWIMCore).
 */
package com.alibaba.mobileim;

public class YWAPI {

    public static YWIMCore createIMCore(String userId, String appKey) {
        return YWIMCore.of(userId, appKey);
    }
}
