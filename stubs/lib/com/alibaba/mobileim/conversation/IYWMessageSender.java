/*
 * Stand-in for Alibaba mobileim's message sender of a conversation (not served).
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWMessageSender {

    void sendMessage(YWMessage message, long timeout, IWxCallback callback);
}
