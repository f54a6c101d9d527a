/*
 * Stores group join applications and invitations for the current owner in groupApplyRecord, with
 * recordType telling the kinds apart; the only literal used here is "invite". A record is
 * identified by owner, groupId, userId and recordType. saveGroupApplyInvite looks that key up
 * through hasGroupApplyInviteRecord, then either inserts a new row or overwrites the existing one
 * through updateApplyInviteRecord. The owner is read from the "userJid" preference on each call,
 * and the handle comes from the shared DbHelper.
 */
package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellavo.interlinking.model.GroupApplyInvite;
import com.mellavo.interlinking.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupApplyDbManager {
    
    private SQLiteDatabase db;

    private DbHelper dbHelper;

    private Context context;

    public GroupApplyDbManager(Context context) {
        this.dbHelper = DbHelper.getInstance(context);
        this.db = dbHelper.db;
        this.context = context;
    }
    
    // 查找是否有相关记录
    public GroupApplyInvite hasGroupApplyInviteRecord(String groupId,String userId,String recordType) {
        // Null means no match; if rows are duplicated, the loop keeps the last one.
        GroupApplyInvite groupApplyInvite = null;
        String sql = " select groupId,groupName,groupImage,userId,userNick,userImage,creationDate,askMark,state from groupApplyRecord where whosRecord = ? and groupId = ? and userId = ? and recordType = ? ";
        // Ids arrive as strings. groupId and userId are declared long, which gives them NUMERIC
        // affinity, so a bound "15" compares equal to a stored 15.
        Cursor cursor = this.db.rawQuery(sql, new String[] {PreferenceUtil.readStringValue(this.context, "userJid"), groupId,userId,recordType});
        while (cursor.moveToNext()) {
            groupApplyInvite = new GroupApplyInvite(cursor.getLong(0),cursor.getString(1),cursor.getString(2),
                                     cursor.getLong(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),
                                     cursor.getString(7),cursor.getInt(8));      
        }
        cursor.close();
        return groupApplyInvite;
    }
    
    // 保存申请加入记录
    public boolean saveGroupApplyInvite(GroupApplyInvite item,String recordType) {
        // Ids are turned into strings for the lookup, so groupId 15 becomes "15".
        GroupApplyInvite groupApplyInvite = hasGroupApplyInviteRecord(item.getGroupId()+"",item.getUserId()+"",recordType);
        if(groupApplyInvite ==null) {
            ContentValues values = new ContentValues();
            values.put("groupId", item.getGroupId());
            values.put("groupName", item.getGroupName());
            values.put("groupImage", item.getGroupImage());
            values.put("userId", item.getUserId());
            values.put("userNick", item.getUserNick());
            values.put("userImage", item.getUserImage());
            values.put("creationDate", item.getCreationDate());
            values.put("askMark", item.getAskMark());
            values.put("state", item.getState());
            values.put("recordType", recordType);
            values.put("whosRecord", PreferenceUtil.readStringValue(this.context, "userJid"));
            db.insert("groupApplyRecord", "_id", values);
        }
        else {
            // An existing row is overwritten in full rather than duplicated.
            updateApplyInviteRecord(item,recordType);
        }
        // Returns true whichever path ran.
        return true;
    }
    
    // 更新申请邀请记录
    public void updateApplyInviteRecord( GroupApplyInvite item,String recordType) {
        // The key columns are rewritten with the same values they are matched on, so only names,
        // images, nick, date, askMark and state really change. whosRecord is not set because the
        // where clause already fixes it.
        ContentValues values = new ContentValues();
        values.put("groupId", item.getGroupId());
        values.put("groupName", item.getGroupName());
        values.put("groupImage", item.getGroupImage());
        values.put("userId", item.getUserId());
        values.put("userNick", item.getUserNick());
        values.put("userImage", item.getUserImage());
        values.put("creationDate", item.getCreationDate());
        values.put("askMark", item.getAskMark());
        values.put("state", item.getState());
        values.put("recordType", recordType);
        String whereClause = " whosRecord = ? and groupId = ? and userId = ? and recordType = ? ";
        String[] whereArgs = new String[] { PreferenceUtil.readStringValue(this.context, "userJid"),item.getGroupId()+""
                                            ,item.getUserId()+"" ,recordType};
        db.update("groupApplyRecord", values, whereClause, whereArgs);
    }
    
    // 查询申请记录和邀请记录
    public List<GroupApplyInvite> getGroupApplyInviteList(String recordType) {
        List<GroupApplyInvite> groupApplyInvites = new ArrayList<GroupApplyInvite>();
        // _id comes from AUTOINCREMENT and only grows, so the newest inserted rows come first. An
        // update leaves a row in its old position.
        String sql = " select groupId,groupName,groupImage,userId,userNick,userImage,creationDate,askMark,state from groupApplyRecord where whosRecord = ? and recordType = ? order by _id desc";
        Cursor cursor = this.db.rawQuery(sql, new String[] { PreferenceUtil.readStringValue(this.context, "userJid") ,recordType});
        while (cursor.moveToNext()) {
            GroupApplyInvite groupApplyInvite = new GroupApplyInvite(cursor.getLong(0),cursor.getString(1),cursor.getString(2),
                    cursor.getLong(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),
                    cursor.getString(7),cursor.getInt(8));  
            groupApplyInvites.add(groupApplyInvite);
        }
        cursor.close();
        return groupApplyInvites;
    }
    
    // 删除某个群组的所有申请邀请记录
    public void deleteApplayInviteRecord(String groupId) {
        // Removes applications and invitations alike, for every user in that group.
        String whereClause = "whosRecord = ? and groupId = ?";
        String[] whereArgs = new String[] {PreferenceUtil.readStringValue(this.context, "userJid"),groupId};
        db.delete("groupApplyRecord", whereClause, whereArgs);
    }
    
    // 删除一个申请邀请记录
    public void deleteOneRecord(String groupId ,String userId) {
        // Deletes every recordType for this group and user pair.
        String whereClause = "whosRecord = ? and groupId = ? and userId = ?";
        String[] whereArgs = new String[] {PreferenceUtil.readStringValue(this.context, "userJid"),groupId, userId};
        db.delete("groupApplyRecord", whereClause, whereArgs);
    }
    
    // 删除一个邀请记录
    public void deleteOneInviteRecord(String groupId) {
        String whereClause = "whosRecord = ? and groupId = ? and recordType = ? ";
        // Limited to rows whose recordType is "invite", for any user in the group.
        String[] whereArgs = new String[] {PreferenceUtil.readStringValue(this.context, "userJid"),groupId,"invite"};
        db.delete("groupApplyRecord", whereClause, whereArgs);
    }

}
