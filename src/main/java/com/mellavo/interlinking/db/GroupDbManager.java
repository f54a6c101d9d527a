/*
 * Stores groups in the groupRecord table of the database shared through DbHelper. Each row is
 * tagged with whosRecord, the account read from preferences on every call. saveGroup updates a
 * matching row and inserts only when none matched. The reads map each row through read.
 */
package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellavo.interlinking.model.GroupInfo;
import com.mellavo.interlinking.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of the account stored under "userJid", one row per group.
 */
public class GroupDbManager {
    private SQLiteDatabase db;
    private Context context;

    public GroupDbManager(Context context) {
        this.context = context;
        // The database is taken from the shared DbHelper instance; this class neither opens nor
        // closes it.
        db = DbHelper.getInstance(context).db;
    }

    private String whos() {
        // The account is read again on each call, so every operation acts on the account stored at
        // that moment.
        return PreferenceUtil.readStringValue(context, "userJid");
    }

    /** Inserts the group, or updates the stored one with the same groupId. */
    public void saveGroup(GroupInfo item) {
        ContentValues cv = new ContentValues();
        cv.put("groupId", item.groupId);
        cv.put("groupName", item.groupName);
        cv.put("groupImage", item.groupImage);
        cv.put("whosRecord", whos());
        String where = "whosRecord = ? and groupId = ?";
        // groupId is bound as decimal text, so 42 becomes "42".
        String[] args = {whos(), item.groupId + ""};
        // update returns the number of rows it changed. Zero means this account has no row for the
        // group yet, so one is inserted.
        if (db.update("groupRecord", cv, where, args) == 0) {
            db.insert("groupRecord", "_id", cv);
        }
    }

    /** The stored group, or null. */
    public GroupInfo getGroupInfo(String groupId) {
        GroupInfo groupInfo = null;
        Cursor c = db.rawQuery("select groupId,groupName,groupImage from groupRecord where whosRecord = ? and groupId = ?",
                new String[]{whos(), groupId});
        // Only the first matching row is read.
        if (c.moveToNext()) {
            groupInfo = read(c);
        }
        c.close();
        return groupInfo;
    }

    /** All stored groups, in the order they were saved. */
    public List<GroupInfo> getGroupInfos() {
        List<GroupInfo> list = new ArrayList<GroupInfo>();
        // Ordering by _id gives insertion order. Updates keep a group in its place because update
        // does not change _id.
        Cursor c = db.rawQuery("select groupId,groupName,groupImage from groupRecord where whosRecord = ? order by _id",
                new String[]{whos()});
        while (c.moveToNext()) {
            list.add(read(c));
        }
        c.close();
        return list;
    }

    public void deleteGroup(String groupId) {
        db.delete("groupRecord", "whosRecord = ? and groupId = ?", new String[]{whos(), groupId});
    }

    /**
     * The column indexes rely on both selects listing groupId, groupName and groupImage in that
     * order.
     */
    private GroupInfo read(Cursor c) {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.groupId = c.getLong(0);
        groupInfo.groupName = c.getString(1);
        groupInfo.groupImage = c.getString(2);
        return groupInfo;
    }
}
