/*
 * Tracks subscriptions in the subscribe table, keyed by the signed-in user id read from
 * preferences on each call. hasSubscribe looks for a matching row, and saveSubscribe adds one.
 */
package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellavo.interlinking.model.Subscribe;
import com.mellavo.interlinking.utils.PreferenceUtil;

/**
 * The users the signed-in user ("userId") subscribes to.
 */
public class SubscribeManager {
    private SQLiteDatabase db;
    private Context context;

    public SubscribeManager(Context context) {
        this.context = context;
        db = DbHelper.getInstance(context).db;
    }

    public boolean hasSubscribe(long subscribeUserId) {
        Cursor c = db.rawQuery("select _id from subscribe where userId = ? and subscribeUserId = ?",
                new String[]{PreferenceUtil.readLongValue(context, "userId") + "", subscribeUserId + ""});
        // Any matching row makes this true, and the cursor is closed before returning.
        boolean has = c.getCount() > 0;
        c.close();
        return has;
    }

    public void saveSubscribe(Subscribe subscribe) {
        ContentValues cv = new ContentValues();
        cv.put("userId", PreferenceUtil.readLongValue(context, "userId"));
        cv.put("subscribeId", subscribe.id);
        cv.put("subscribeUserId", subscribe.userId);
        // A plain insert with no prior check, so saving the same subscription again adds another
        // row. hasSubscribe still reports true.
        db.insert("subscribe", "_id", cv);
    }
}
