/*
 * Stand-in for Alibaba mobileim's IYWConversationService (not served): the account's conversations
 * (one per contact), their unread counts, and the listeners for pushed messages and unread
 * changes.
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWPushListener;

public interface IYWConversationService {

    YWConversation getConversationByUserId(String userId);

    YWConversation getConversationByUserId(String userId, String appKey);

    IYWConversationCreater getConversationCreater();

    void markReaded(YWConversation conversation);

    void addPushListener(IYWPushListener listener);

    void removePushListener(IYWPushListener listener);

    void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);
}
