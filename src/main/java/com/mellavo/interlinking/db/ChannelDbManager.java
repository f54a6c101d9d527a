/*
 * Mirrors a list of channels (YmTheme objects) in channelTable, keyed by channelId, with an
 * isSelect flag that splits them into selected and unselected lists. saveChannel is the upsert
 * entry point: it checks isExists, then inserts all five columns for a new channel or refreshes
 * only name and enable for a known one. As a result, isFixed and isSelect on an existing row
 * survive a resave. selectChannel changes the flag, and getChannel and getOtherChannel read the
 * rows whose flag is 1 or 0.
 */
package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellavo.interlinking.model.YmTheme;

import java.util.ArrayList;
import java.util.List;

public class ChannelDbManager {

    private static final String TABLE_NAME = "channelTable";
    private DbHelper dbHelper;
    private SQLiteDatabase db;
    public Context context;

    public ChannelDbManager(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
        db = dbHelper.db;
    }

    /**
     * Matches on ymTheme.id alone, so only the id needs to be set for this check.
     */
    public boolean isExists(YmTheme ymTheme) {
        String sql = "select * from channelTable where channelId = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{ymTheme.id + ""});
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    public void saveChannel(YmTheme ymTheme) {
        if (isExists(ymTheme)) {
            // Leaves isFixed and isSelect untouched, which keeps any selection made through
            // selectChannel.
            updateChannel(ymTheme);
        } else {
            addChannel(ymTheme);
        }
    }

    /**
     * Writes without its own existence check; callers that may already hold the channel go through
     * saveChannel.
     */
    public void addChannel(YmTheme ymTheme) {
        // 不存在就新建一条
        ContentValues cv = new ContentValues();
        cv.put("channelId", ymTheme.id);
        cv.put("channelName", ymTheme.name);
        cv.put("isFixed", ymTheme.isFixed);
        cv.put("enable", ymTheme.enable);
        cv.put("isSelect", ymTheme.select);
        db.insert(TABLE_NAME, "_id", cv);
    }

    public void updateChannel(YmTheme ymTheme) {
        ContentValues cv = new ContentValues();
        cv.put("channelName", ymTheme.name);
        cv.put("enable", ymTheme.enable);
        String where = "channelId = ?";
        String[] whereValue = {ymTheme.id + ""};
        db.update(TABLE_NAME, cv, where, whereValue);
    }

    /**
     * select is stored as given; getChannel and getOtherChannel read back only 1 and 0, so any
     * other value hides the row from both lists.
     */
    public void selectChannel(YmTheme ymTheme, int select) {
        ContentValues cv = new ContentValues();
        cv.put("isSelect", select);
        String where = "channelId = ?";
        String[] whereValue = {ymTheme.id + ""};
        db.update(TABLE_NAME, cv, where, whereValue);
    }

    public List<YmTheme> getChannel() {
        // The query has no order by clause, so rows come back in whatever order SQLite yields; the
        // list is empty when no channel is selected.
        String sql = "select channelId,channelName,isFixed,enable,isSelect from channelTable where isSelect = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{"1"});
        if (cursor != null) {
            List<YmTheme> YmThemes = new ArrayList<>();
            while (cursor.moveToNext()) {
                YmTheme ymTheme = new YmTheme(cursor.getLong(0), cursor.getString(1),
                        cursor.getInt(2), cursor.getInt(3),
                        cursor.getInt(4));
                YmThemes.add(ymTheme);
            }
            cursor.close();
            return YmThemes;
        }
        return null;
    }


    public List<YmTheme> getOtherChannel() {
        String sql = "select channelId,channelName,isFixed,enable,isSelect from channelTable where isSelect = ?";
        // Same query and mapping as getChannel, but for rows whose isSelect is 0.
        Cursor cursor = db.rawQuery(sql, new String[]{"0"});
        if (cursor != null) {
            List<YmTheme> YmThemes = new ArrayList<>();
            while (cursor.moveToNext()) {
                YmTheme ymTheme = new YmTheme(cursor.getLong(0), cursor.getString(1),
                        cursor.getInt(2), cursor.getInt(3),
                        cursor.getInt(4));
                YmThemes.add(ymTheme);
            }
            cursor.close();
            return YmThemes;
        }
        return null;
    }

    /**
     * Empties channelTable completely, removing every channel whatever its selection.
     */
    public void deleteAllChannel() {
        String sql = "delete from channelTable";
        db.execSQL(sql);
    }

}
