/*
 * Stand-in for Alibaba mobileim's IYWPushListener (not served): a message that reached the logged-in
 * account, from a contact (or a tribe), called on the main thread.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public interface IYWPushListener {

    void onPushMessage(IYWContact contact, YWMessage message);

    void onPushMessage(YWTribe tribe, YWMessage message);
}
