package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mellavo.interlinking.model.GroupMember;
import com.mellavo.interlinking.utils.PreferenceUtil;

/**
 * The members of the account's groups (account under "userJid"). Nick and image stay in the user
 * table.
 */
public class GroupMemberDbManager {
    private SQLiteDatabase db;
    private Context context;

    public GroupMemberDbManager(Context context) {
        this.context = context;
        db = DbHelper.getInstance(context).db;
    }

    /** Inserts the member, or updates the stored one of the same group and user. */
    public void saveGroupMember(GroupMember member) {
        String whos = PreferenceUtil.readStringValue(context, "userJid");
        ContentValues cv = new ContentValues();
        cv.put("groupId", member.groupId);
        cv.put("userId", member.userId);
        cv.put("groupNick", member.groupNick);
        cv.put("isManager", member.isManager);
        cv.put("isMaster", member.isMaster);
        cv.put("showName", member.showName);
        cv.put("whosRecord", whos);
        String where = "whosRecord = ? and groupId = ? and userId = ?";
        String[] args = {whos, member.groupId + "", member.userId + ""};
        if (db.update("groupMemberRecord", cv, where, args) == 0) {
            db.insert("groupMemberRecord", "_id", cv);
        }
    }
}
