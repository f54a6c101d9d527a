/*
 * Stand-in for Alibaba mobileim's IYWConnectionListener (not served): connection state changes.
 * The stand-in IM lives in the process and never loses its connection.
 */
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {

    void onReConnecting();

    void onReConnected();

    void onDisconnect(int code, String info);
}
