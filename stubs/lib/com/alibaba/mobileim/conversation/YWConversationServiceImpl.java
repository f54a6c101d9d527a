/*
 * Stand-in for Alibaba mobileim's conversation service (not served; the IM cloud is an outside
 * service). One per account and process, kept in memory. A message sent in a conversation is kept
 * there, and reaches the conversation with the sender on the receiving account (made if needed,
 * unread count + 1) whether or not that account has an IM core yet. While the receiving account is
 * logged in, its push, unread-change and message listeners are told at once; otherwise when it
 * next logs in. All callbacks run on the main thread.
 */
package com.alibaba.mobileim.conversation;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWConversationServiceImpl implements IYWConversationService {

    static final Object LOCK = new Object();
    private static final Map<String, YWConversationServiceImpl> ACCOUNTS = new HashMap<>();

    private final IYWContact self;
    private final Map<String, YWConversation> conversations = new LinkedHashMap<>();
    private final List<IYWPushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners = new CopyOnWriteArrayList<>();
    /** Arrivals not yet told to the listeners because the account was logged out. */
    private final List<Object[]> pendingArrivals = new ArrayList<>();
    private boolean online;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private YWConversationServiceImpl(String userId, String appKey) {
        this.self = YWContactFactory.createAPPContact(userId, appKey);
    }

    /** The service of an account, made on first use. */
    public static YWConversationServiceImpl forAccount(String userId, String appKey) {
        synchronized (LOCK) {
            YWConversationServiceImpl service = ACCOUNTS.get(userId);
            if (service == null) {
                service = new YWConversationServiceImpl(userId, appKey);
                ACCOUNTS.put(userId, service);
            }
            return service;
        }
    }

    /** Marks the account logged in (arrivals held while it was out are told now) or out. */
    public void setOnline(boolean online) {
        List<Object[]> arrivals;
        synchronized (LOCK) {
            this.online = online;
            if (!online || pendingArrivals.isEmpty()) {
                return;
            }
            arrivals = new ArrayList<>(pendingArrivals);
            pendingArrivals.clear();
        }
        for (Object[] arrival : arrivals) {
            announce((YWConversation) arrival[0], (YWMessage) arrival[1]);
        }
    }

    @Override
    public YWConversation getConversationByUserId(String userId) {
        synchronized (LOCK) {
            return conversations.get(userId);
        }
    }

    @Override
    public YWConversation getConversationByUserId(String userId, String appKey) {
        return getConversationByUserId(userId);
    }

    @Override
    public IYWConversationCreater getConversationCreater() {
        return new IYWConversationCreater() {
            @Override
            public YWConversation createConversationIfNotExist(String userId) {
                return conversationWith(YWContactFactory.createAPPContact(userId, self.getAppKey()));
            }

            @Override
            public YWConversation createConversationIfNotExist(IYWContact contact) {
                return conversationWith(contact);
            }
        };
    }

    @Override
    public void markReaded(YWConversation conversation) {
        synchronized (LOCK) {
            if (conversation.unreadCount == 0) {
                return;
            }
            conversation.unreadCount = 0;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (IYWConversationUnreadChangeListener listener : unreadListeners) {
                    listener.onUnreadChange();
                }
            }
        });
    }

    @Override
    public void addPushListener(IYWPushListener listener) {
        if (!pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    @Override
    public void removePushListener(IYWPushListener listener) {
        pushListeners.remove(listener);
    }

    @Override
    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        if (!unreadListeners.contains(listener)) {
            unreadListeners.add(listener);
        }
    }

    @Override
    public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        unreadListeners.remove(listener);
    }

    private YWConversation conversationWith(IYWContact contact) {
        synchronized (LOCK) {
            YWConversation conversation = conversations.get(contact.getUserId());
            if (conversation == null) {
                conversation = new YWConversation(this, contact);
                conversations.put(contact.getUserId(), conversation);
            }
            return conversation;
        }
    }

    /** Keeps the message in the sender's conversation and hands it to the receiving account. */
    void send(final YWConversation conversation, YWMessage message, final IWxCallback callback) {
        String receiverId = conversation.getContact().getUserId();
        synchronized (LOCK) {
            conversation.messages.add(message);
        }
        forAccount(receiverId, conversation.getContact().getAppKey()).receive(self, message);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
                for (IYWMessageListener listener : conversation.listeners) {
                    listener.onItemUpdated();
                }
            }
        });
    }

    private void receive(IYWContact sender, YWMessage message) {
        YWConversation conversation = conversationWith(sender);
        synchronized (LOCK) {
            conversation.messages.add(message);
            conversation.unreadCount++;
            if (!online) {
                pendingArrivals.add(new Object[]{conversation, message});
                return;
            }
        }
        announce(conversation, message);
    }

    private void announce(final YWConversation conversation, final YWMessage message) {
        post(new Runnable() {
            @Override
            public void run() {
                for (IYWMessageListener listener : conversation.listeners) {
                    listener.onItemComing();
                }
                for (IYWPushListener listener : pushListeners) {
                    listener.onPushMessage(conversation.getContact(), message);
                }
                for (IYWConversationUnreadChangeListener listener : unreadListeners) {
                    listener.onUnreadChange();
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
