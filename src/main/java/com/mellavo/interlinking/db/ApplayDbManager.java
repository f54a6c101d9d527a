/*
 * Stores friend-application records in the applyRecord table, with each row tied to the current
 * account through a whosRecord column filled from the "userJid" preference. The reads join
 * applyRecord with the user table on userId to add nick and image. A record whose user row is
 * absent is therefore counted by isExitApplyFriend but not returned by hasApplyRecord,
 * getApplyRecord or getApplyRecordNum. saveApplyFriend ties these together: it checks for an
 * existing row, then either inserts one or, depending on the stored state, overwrites it through
 * updateApplyRecord.
 */
package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellavo.interlinking.model.RosterApplay;
import com.mellavo.interlinking.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplayDbManager {


    private DbHelper dbHelper;
    /**
     * Database handle taken from the shared DbHelper instance in the constructor; every query and
     * write in this class goes through it.
     */
    private SQLiteDatabase db;
    /**
     * Used only to read the "userJid" preference on each call, so after an account switch later
     * calls see the new account's rows without a new manager.
     */
    private Context context;

    public ApplayDbManager(Context context) {
        dbHelper = DbHelper.getInstance(context);
        db = dbHelper.db;
        this.context = context;
    }

    /**
     * 是否存在申请好友记录
     */
    public boolean isExitApplyFriend(String userId) {
        // Checks applyRecord alone, with no join, so a row counts even when the user table has no
        // matching userId.
        String sql = "select userId from applyRecord where whosRecord = ? and userId = ?";
        String[] selectionArgs = new String[]{PreferenceUtil.readStringValue(context, "userJid"), userId};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Returns the joined record for userId, or null when none matches; if several rows match, each
     * pass of the loop overwrites the result and the last row read wins.
     */
    public RosterApplay hasApplyRecord(String userId) {
        RosterApplay rosterApplay = null;
        String sql = " select a.userId,b.nick,b.image,a.creationDate,a.askMark,a.state from applyRecord as a ,user as b where a.userId = b.userId and a.whosRecord = ? and a.userId = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{PreferenceUtil.readStringValue(context, "userJid"), userId});

        while (cursor.moveToNext()) {
            rosterApplay = new RosterApplay(cursor.getLong(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getInt(5));
        }
        cursor.close();
        return rosterApplay;
    }

    public boolean saveApplyFriend(RosterApplay rosterApplay) {
        boolean isHaveRecord = false;
        // The numeric userId is turned into text for the bind arguments, e.g. 42 becomes "42".
        String userId = rosterApplay.userId + "";
        if (!isExitApplyFriend(userId)) {
            // 不存在就新建一条
            ContentValues cv = new ContentValues();
            cv.put("userId", rosterApplay.userId);
            cv.put("creationDate", rosterApplay.creationDate);
            cv.put("askMark", rosterApplay.askMark);
            cv.put("state", rosterApplay.state);
            cv.put("whosRecord", PreferenceUtil.readStringValue(context, "userJid"));
            db.insert("applyRecord", "_id", cv);
            // true is returned only on this insert path; an update, or an existing row left alone,
            // returns false.
            isHaveRecord = true;
        } else {
            RosterApplay rosterApplay2 = hasApplyRecord(userId);
            // An existing row is overwritten only when its stored state is 2 or 0; any other
            // state, or a null from hasApplyRecord because no user row matches, leaves it
            // unchanged.
            if (rosterApplay2 != null && rosterApplay2.state == 2) {
                updateApplyRecord(rosterApplay);
            } else if (rosterApplay2 != null && rosterApplay2.state == 0) {
                updateApplyRecord(rosterApplay);
            }
        }
        return isHaveRecord;
    }

    public List<RosterApplay> getApplyRecord() {
        List<RosterApplay> applys = new ArrayList<RosterApplay>();
        // Lists every joined record for the current account with the newest creationDate first,
        // and returns an empty list when there are none.
        String sql = " select a.userId,b.nick,b.image,a.creationDate,a.askMark,a.state from applyRecord as a ,user as b where a.userId = b.userId and a.whosRecord = ? order by a.creationDate desc";
        Cursor cursor = db.rawQuery(sql, new String[]{PreferenceUtil.readStringValue(context, "userJid")});

        while (cursor.moveToNext()) {
            RosterApplay rosterApplay = new RosterApplay(cursor.getLong(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getInt(5));
            applys.add(rosterApplay);
        }
        cursor.close();
        return applys;
    }


    public int getApplyRecordNum( ) {
        int i = 0;
        // Counts the rows of the same joined query that getApplyRecord uses, so records without a
        // matching user row are not counted.
        String sql = " select a.userId,b.nick,b.image,a.creationDate,a.askMark,a.state from applyRecord as a ,user as b where a.userId = b.userId and a.whosRecord = ? order by a.creationDate desc";
        Cursor cursor = db.rawQuery(sql, new String[]{PreferenceUtil.readStringValue(context, "userJid")});
        i = cursor.getCount();
        cursor.close();
        return i;
    }




    /**
     * Overwrites state, creationDate and askMark on the row matching this account and
     * rosterApplay.userId; if no row matches, nothing changes.
     */
    public void updateApplyRecord(RosterApplay rosterApplay) {
        ContentValues values = new ContentValues();
        values.put("state", rosterApplay.state);
        values.put("creationDate", rosterApplay.creationDate);
        values.put("askMark", rosterApplay.askMark);
        String where = "whosRecord = ? and userId=?";
        String[] whereValue = {PreferenceUtil.readStringValue(context, "userJid"), rosterApplay.userId + ""};
        db.update("applyRecord", values, where, whereValue);
    }

    /**
     * Removes only the current account's row for userId; other accounts' records with the same
     * userId remain.
     */
    public void deleteApplayRecord(String userId) {
        String where = "whosRecord = ? and userId=?";
        String[] whereValue = {PreferenceUtil.readStringValue(context, "userJid"), userId};
        db.delete("applyRecord", where, whereValue);
    }

}
