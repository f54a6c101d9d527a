/*
 * Keeps conversation rows in the historyRecord table of the shared database. Each row is keyed by
 * whosRecord, the account read from preferences, plus mainId and recordType, so a friend and a
 * group with the same id stay in separate rows. saveTalking upserts one row, getHistoryMsgs reads
 * this account's rows back, and deleteChatItem removes one.
 */
package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellavo.interlinking.model.HistoryMsg;
import com.mellavo.interlinking.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list of the account stored under "userJid": one row per friend or group.
 */
public class HistoryDbManager {
    private SQLiteDatabase db;
    private Context context;

    public HistoryDbManager(Context context) {
        this.context = context;
        db = DbHelper.getInstance(context).db;
    }

    private String whos() {
        return PreferenceUtil.readStringValue(context, "userJid");
    }

    /** Inserts the conversation, or updates the one with the same id and record type. */
    public void saveTalking(HistoryMsg msg) {
        ContentValues cv = new ContentValues();
        cv.put("mainId", msg.mainId);
        cv.put("name", msg.name);
        cv.put("image", msg.image);
        cv.put("date", msg.date);
        cv.put("stanza", msg.stanza);
        cv.put("msgType", msg.msgType);
        cv.put("noReadNum", msg.noReadNum);
        cv.put("orderNum", msg.orderNum);
        cv.put("recordType", msg.recordType);
        cv.put("whosRecord", whos());
        String where = "whosRecord = ? and mainId = ? and recordType = ?";
        // mainId is bound as decimal text and recordType as given. Both must match the stored
        // values for the update to hit.
        String[] args = {whos(), msg.mainId + "", msg.recordType};
        // If nothing matched, the conversation is new and is inserted.
        if (db.update("historyRecord", cv, where, args) == 0) {
            db.insert("historyRecord", "_id", cv);
        }
    }

    /** The conversations, newest first. */
    public List<HistoryMsg> getHistoryMsgs() {
        List<HistoryMsg> list = new ArrayList<HistoryMsg>();
        Cursor c = db.rawQuery("select mainId,name,image,date,stanza,msgType,noReadNum,orderNum,recordType from historyRecord"
                + " where whosRecord = ? order by date desc", new String[]{whos()});
        while (c.moveToNext()) {
            // The constructor arguments follow the select's column order: mainId, name, image,
            // date, stanza, msgType, noReadNum, orderNum, recordType.
            list.add(new HistoryMsg(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getInt(6), c.getInt(7), c.getString(8)));
        }
        c.close();
        return list;
    }

    public void deleteChatItem(String mainId, String recordType) {
        // Deletes only this account's row for that id and type. A missing row deletes nothing.
        db.delete("historyRecord", "whosRecord = ? and mainId = ? and recordType = ?", new String[]{whos(), mainId, recordType});
    }
}
