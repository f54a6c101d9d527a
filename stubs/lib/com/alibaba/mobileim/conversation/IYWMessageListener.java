/*
 * Stand-in for Alibaba mobileim's IYWMessageListener (not served): a conversation's messages
 * changed: onItemComing for a message that arrived, onItemUpdated for one sent; called on the main
 * thread. The stand-in IM sends no typing status.
 */
package com.alibaba.mobileim.conversation;

public interface IYWMessageListener {

    void onItemUpdated();

    void onInputStatus(byte status);

    void onItemComing();
}
