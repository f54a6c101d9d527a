/*
 * Stand-in for Alibaba mobileim's YWIMCore (not served; the IM cloud is an outside service): the
 * in-process IM core of one account (one per user id and process). Logging in always succeeds
 * (there is no IM server to check the password) and lets the account's conversation service tell
 * its listeners of arriving messages; logging out holds them back until the next log-in. The
 * connection never drops, so connection listeners are kept but never called. Callbacks run on the
 * main thread.
 */
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversationServiceImpl;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.IYWLoginService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMCore {

    private static final Map<String, YWIMCore> CORES = new HashMap<>();

    private final YWConversationServiceImpl conversationService;
    private final List<IYWConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private YWIMCore(String userId, String appKey) {
        this.conversationService = YWConversationServiceImpl.forAccount(userId, appKey);
    }

    static synchronized YWIMCore of(String userId, String appKey) {
        YWIMCore core = CORES.get(userId);
        if (core == null) {
            core = new YWIMCore(userId, appKey);
            CORES.put(userId, core);
        }
        return core;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWLoginService getLoginService() {
        return new IYWLoginService() {
            @Override
            public void login(YWLoginParam loginParam, final IWxCallback callback) {
                done(callback);
                conversationService.setOnline(true);
            }

            @Override
            public void logout(IWxCallback callback) {
                conversationService.setOnline(false);
                done(callback);
            }
        };
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    private void done(final IWxCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
