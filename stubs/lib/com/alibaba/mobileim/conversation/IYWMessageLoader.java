/*
 * Stand-in for Alibaba mobileim's message loader of a conversation (not served): the conversation's
 * messages, oldest first, and the listeners told of new ones.
 */
package com.alibaba.mobileim.conversation;

import java.util.List;

public interface IYWMessageLoader {

    List<YWMessage> getLoadedMessages();

    void addMessageListener(IYWMessageListener listener);

    void removeMessageListener(IYWMessageListener listener);
}
