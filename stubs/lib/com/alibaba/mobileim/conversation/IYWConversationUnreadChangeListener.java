/*
 * Stand-in for Alibaba mobileim's IYWConversationUnreadChangeListener (not served): the account's
 * unread count changed; called on the main thread.
 */
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {

    void onUnreadChange();
}
