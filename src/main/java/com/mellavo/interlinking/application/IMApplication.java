/*
 * Creates the shared image loader and each database manager in onCreate, and publishes them in
 * static fields so activities and adapters reach them without a Context; TopicDynListAdapter, for
 * one, loads avatars through bitmapUtils. Every field except AllMessageMapData stays null until
 * onCreate has run. appSound needs only a Context and plays the default notification tone.
 */
package com.mellavo.interlinking.application;

import android.app.Application;
import android.content.Context;
import android.media.RingtoneManager;

import com.lidroid.xutils.BitmapUtils;
import com.mellavo.interlinking.db.ApplayDbManager;
import com.mellavo.interlinking.db.ChatDateDbManager;
import com.mellavo.interlinking.db.ChatDbManager;
import com.mellavo.interlinking.db.CollectPostManager;
import com.mellavo.interlinking.db.FriendDbManager;
import com.mellavo.interlinking.db.GroupApplyDbManager;
import com.mellavo.interlinking.db.GroupDbManager;
import com.mellavo.interlinking.db.GroupMemberDbManager;
import com.mellavo.interlinking.db.HistoryDbManager;
import com.mellavo.interlinking.db.ResCacheDbManager;
import com.mellavo.interlinking.db.ShieldDbManager;
import com.mellavo.interlinking.db.SubscribeManager;
import com.mellavo.interlinking.db.UserDbManager;
import com.mellavo.interlinking.model.OneMessages;

import java.util.HashMap;
import java.util.Map;

/**
 * The old version's application: the image loader, the SQLite managers and the conversations
 * loaded so far (AllMessageMapData, keyed by record type plus id).
 */
public class IMApplication extends Application {
    /**
     * Set in onCreate to the running application instance, giving static access to it
     * process-wide.
     */
    public static IMApplication imApplication;
    public static BitmapUtils bitmapUtils;
    /**
     * Created at class load, so it exists even before onCreate; it is a plain HashMap without
     * synchronization.
     */
    public static Map<String, OneMessages> AllMessageMapData = new HashMap<String, OneMessages>();
    public static UserDbManager userDbManager;
    public static FriendDbManager friendDbManager;
    public static HistoryDbManager historyDbManager;
    public static ApplayDbManager applayDbManager;
    public static ChatDbManager chatDbManager;
    public static ChatDateDbManager chatDateDbManager;
    public static GroupApplyDbManager groupApplyDbManager;
    public static CollectPostManager collectPostManager;
    public static SubscribeManager subscribeManager;
    public static ResCacheDbManager resCacheDbManager;
    public static GroupDbManager groupDbManager;
    public static ShieldDbManager shieldDbManager;
    public static GroupMemberDbManager groupMemberDbManager;

    @Override
    public void onCreate() {
        // Android requires the call through to super first; after it, each manager is built with
        // the application as its Context.
        super.onCreate();
        imApplication = this;
        bitmapUtils = new BitmapUtils(this);
        userDbManager = new UserDbManager(this);
        friendDbManager = new FriendDbManager(this);
        historyDbManager = new HistoryDbManager(this);
        applayDbManager = new ApplayDbManager(this);
        chatDbManager = new ChatDbManager(this);
        chatDateDbManager = new ChatDateDbManager(this);
        groupApplyDbManager = new GroupApplyDbManager(this);
        collectPostManager = new CollectPostManager(this);
        subscribeManager = new SubscribeManager(this);
        resCacheDbManager = new ResCacheDbManager(this);
        groupDbManager = new GroupDbManager(this);
        shieldDbManager = new ShieldDbManager(this);
        groupMemberDbManager = new GroupMemberDbManager(this);
    }

    /** Plays the notification sound for a new message. */
    public static void appSound(Context context) {
        // Looks up the default notification tone's URI and plays it once; each call obtains a new
        // Ringtone.
        RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
    }
}
