/*
 * Stand-in for Alibaba mobileim's IYWContact (not served): an IM account, named by its user id and
 * the app key it belongs to.
 */
package com.alibaba.mobileim.contact;

public interface IYWContact {

    String getUserId();

    String getAppKey();
}
