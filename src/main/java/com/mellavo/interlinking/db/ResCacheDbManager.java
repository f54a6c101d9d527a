/*
 * Records the local file path of a downloaded resource link as a row in resCacheRecord.
 */
package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Downloaded chat files: the local path of each resource link.
 */
public class ResCacheDbManager {
    private SQLiteDatabase db;

    public ResCacheDbManager(Context context) {
        db = DbHelper.getInstance(context).db;
    }

    public void insert(String resLink, String filePath) {
        ContentValues cv = new ContentValues();
        cv.put("resLink", resLink);
        cv.put("filePath", filePath);
        // A plain insert with no lookup, so saving the same link twice leaves two rows.
        db.insert("resCacheRecord", "_id", cv);
    }
}
