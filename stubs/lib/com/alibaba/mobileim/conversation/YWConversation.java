/*
 * Stand-in for Alibaba mobileim's YWConversation (not served): the conversation of an account with
 * one contact, kept in memory: its messages (oldest first), its unread count, its message listeners.
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one contact's conversation in memory: its message list and unread count are guarded by the
 * service's shared LOCK, sends go through the owning service, and the loader hands out copies of
 * the messages.
 */
public class YWConversation {

    private final YWConversationServiceImpl service;
    private final IYWContact contact;
    final List<YWMessage> messages = new ArrayList<>();
    final List<IYWMessageListener> listeners = new CopyOnWriteArrayList<>();
    int unreadCount;

    YWConversation(YWConversationServiceImpl service, IYWContact contact) {
        this.service = service;
        this.contact = contact;
    }

    public IYWContact getContact() {
        return contact;
    }

    public int getUnreadCount() {
        synchronized (YWConversationServiceImpl.LOCK) {
            return unreadCount;
        }
    }

    public IYWMessageSender getMessageSender() {
        return new IYWMessageSender() {
            @Override
            public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
                service.send(YWConversation.this, message, callback);
            }
        };
    }

    public IYWMessageLoader getMessageLoader() {
        return new IYWMessageLoader() {
            @Override
            public List<YWMessage> getLoadedMessages() {
                synchronized (YWConversationServiceImpl.LOCK) {
                    return new ArrayList<>(messages);
                }
            }

            @Override
            public void addMessageListener(IYWMessageListener listener) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }

            @Override
            public void removeMessageListener(IYWMessageListener listener) {
                listeners.remove(listener);
            }
        };
    }
}
