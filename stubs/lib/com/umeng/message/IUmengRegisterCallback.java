// Stand-in for Umeng push's IUmengRegisterCallback (not served): told the device token.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
