/*
 * Keeps (userId, topicId) follow pairs in the attentionTopic table, and addTopic checks isHave
 * first so it never writes a second row for a pair.
 */
package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AttentionTopicDbManager {

    private static final String TABLE_NAME = "attentionTopic";
    private DbHelper dbHelper;
    private SQLiteDatabase db;

    public AttentionTopicDbManager(Context context) {
        dbHelper = DbHelper.getInstance(context);
        db = dbHelper.db;
    }

    public boolean isHave(long userId, long topicId) {
        String sql = "select * from attentionTopic where userId = ? and topicId = ?";
        // Both ids are passed as text bind arguments, e.g. userId 7 and topicId 30 become "7" and
        // "30".
        String[] bindArgs = {userId + "", topicId + ""};
        Cursor cursor = db.rawQuery(sql, bindArgs);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    public void addTopic(long userId, long topicId) {
        if (!isHave(userId, topicId)) {
            // 不存在就新建一条
            ContentValues cv = new ContentValues();
            cv.put("userId", userId);
            cv.put("topicId", topicId);
            db.insert(TABLE_NAME, "_id", cv);
        }

    }

    /**
     * Deletes every row matching the pair; a pair that is not present leaves the table unchanged.
     */
    public void deleteTopic(long userId, long topicId) {
        String where = " userId = ? and topicId = ?";
        db.delete(TABLE_NAME, where, new String[]{userId + "", topicId + ""});
    }

}
