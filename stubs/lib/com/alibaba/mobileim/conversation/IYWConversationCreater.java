/*
 * Stand-in for Alibaba mobileim's conversation creator (not served): the conversation with a
 * contact, made when there is none yet.
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public interface IYWConversationCreater {

    YWConversation createConversationIfNotExist(String userId);

    YWConversation createConversationIfNotExist(IYWContact contact);
}
