/*
 * Keeps (userId, postId) collected-post pairs in the collectedPost table, and addCollectPost
 * checks isHave first so this class doesn't write a second row for a pair.
 */
package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CollectPostManager {

    public final static String TABLE_NAME = "collectedPost";

    private DbHelper dbHelper;
    private SQLiteDatabase db;

    public CollectPostManager(Context context) {
        dbHelper = DbHelper.getInstance(context);
        db = dbHelper.db;
    }

    public boolean isHave(String userId, String postId) {
        String sql = "select * from collectedPost where userId = ? and postId = ?";
        // Both ids arrive as strings and are bound unchanged, so they must match the stored text
        // exactly.
        String[] bindArgs = {userId, postId};
        Cursor cursor = db.rawQuery(sql, bindArgs);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    public void addCollectPost(String userId, String postId) {
        if (!isHave(userId, postId)) {
            // 不存在就新建一条
            ContentValues cv = new ContentValues();
            cv.put("userId", userId);
            cv.put("postId", postId);
            db.insert(TABLE_NAME, "_id", cv);
        }

    }

    /**
     * Deletes any row matching the pair; when none matches, the table stays unchanged.
     */
    public void deletePost(String userId, String postId) {
        String where = " userId = ? and postId = ?";
        db.delete(TABLE_NAME, where, new String[]{userId, postId});
    }

}
