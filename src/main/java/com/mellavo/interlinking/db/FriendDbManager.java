/*
 * Keeps the friend list of the current owner. friendRecord rows tie a userId and remark to that
 * owner, and the shared user table supplies the profile. Every call reads the owner from the
 * "userJid" preference, so queries and writes are scoped to whichever id is stored there at that
 * moment. Reads inner-join friendRecord to user, so a friend with no user row is left out. Each
 * read maps the same thirteen columns into FriendInfo with a constant 1 as the twelfth argument.
 * Writes touch only friendRecord, except updateShopUrl, which edits user.
 */
package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellavo.interlinking.model.FriendInfo;
import com.mellavo.interlinking.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录相关表
 * 
 */
public class FriendDbManager {

    /**
     * Copied from the shared DbHelper at construction and never refreshed.
     */
    private SQLiteDatabase db;

    private DbHelper dbHelper;

    /**
     * Used on every call to read "userJid", so the owner is not fixed at construction.
     */
    private Context context;

    public FriendDbManager(Context context) {
        this.dbHelper = DbHelper.getInstance(context);
        this.db = dbHelper.db;
        this.context = context;
    }

    // 通过好友id来获取好友信息
    public FriendInfo getFriendInfo(String userId) {
        // Stays null when no row matches; if several friendRecord rows match, the loop keeps the
        // last one.
        FriendInfo friendInfo = null;
        String sql = " select b.userId,b.nick,a.remark,b.image,b.personalitySign,b.birthday,b.sex,b.job,b.education,b.provinceId,b.cityId,b.shopUrl,b.date from friendRecord as a , user as b where a.userId = b.userId and a.whosRecord = ? and a.userId = ?";
        Cursor cursor = this.db.rawQuery(
                sql,
                new String[] { PreferenceUtil.readStringValue(this.context, "userJid"),
                        userId });
        while (cursor.moveToNext()) {
            // sex (6) and education (8) are read as int, and provinceId (9) and cityId (10) as
            // long, all from text columns. SQLite converts numeric text and yields 0 for text that
            // is not a number.
            friendInfo = new FriendInfo(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5),
                    cursor.getInt(6), cursor.getString(7), cursor.getInt(8), cursor.getLong(9),
                    cursor.getLong(10), 1, cursor.getString(11), cursor.getString(12));
        }
        cursor.close();
        return friendInfo;
    }
    
    // 保存好友信息
    public void saveFriend(FriendInfo item) {
        // Existence is checked in friendRecord alone, so a friend without a user row still counts
        // as present and is not inserted again.
        Cursor cursor = db.rawQuery("select 1 from friendRecord where whosRecord = ? and userId = ?",
                new String[] { PreferenceUtil.readStringValue(context, "userJid"), item.userId + "" });
        // moveToFirst is true when at least one row matched.
        boolean exists = cursor.moveToFirst();
        cursor.close();
        if (!exists) {
            ContentValues values = new ContentValues();
            // userId lands in a text column, so a numeric id such as 42 is stored as "42" and
            // matches the string bound in the lookup above.
            values.put("userId", item.userId);
            values.put("remark", item.remark);
            values.put("whosRecord", PreferenceUtil.readStringValue(context, "userJid"));
            // "_id" is the null-column hack passed to SQLiteDatabase.insert.
            db.insert("friendRecord", "_id", values);
        } else {
            // An existing row only gets its remark replaced; userId and owner are the lookup key
            // and stay as they are.
            ContentValues values = new ContentValues();
            values.put("remark", item.remark);
            String whereClause = "whosRecord = ? and userId= ?";
            String[] whereArgs = new String[] {
                    PreferenceUtil.readStringValue(context, "userJid"), item.userId + "" };
            db.update("friendRecord", values, whereClause, whereArgs);

        }
    }

    // 删除好友
    public void deleteFriend(String userId) {
        // Only the friend link is removed. The user profile row stays, and getFriendInfo then
        // returns null for this id.
        String whereClause = "whosRecord = ? and userId=?";
        String[] whereArgs = new String[] {
                PreferenceUtil.readStringValue(context, "userJid"), userId };
        db.delete("friendRecord", whereClause, whereArgs);
    }

    // 删除所有好友
    public void deleteAllFriend() {
        // Removes every friend of the current owner and leaves other owners' rows alone.
        String whereClause = " whosRecord = ?";
        String[] whereArgs = new String[] {
                PreferenceUtil.readStringValue(context, "userJid") };
        db.delete("friendRecord", whereClause, whereArgs);
    }

    // 修改好友备注
    public void updateMark(String mark, String userId) {
        // Changes nothing if the friend has no row; unlike saveFriend, it never inserts.
        ContentValues values = new ContentValues();
        values.put("remark", mark);
        String whereClause = "whosRecord = ? and userId=?";
        String[] whereArgs = new String[] {
                PreferenceUtil.readStringValue(context, "userJid"), userId };
        db.update("friendRecord", values, whereClause, whereArgs);
    }
    
    // 修改好友店铺url
    public void updateShopUrl(String shopUrl, String userId) {
        ContentValues values = new ContentValues();
        values.put("shopUrl", shopUrl);
        // user has no owner column, so the new URL is seen by every owner who has this user as a
        // friend.
        String whereClause = "userId=?";
        String[] whereArgs = new String[] { userId };
        db.update("user", values, whereClause, whereArgs);
    }

    // 获取好友列表
    public List<FriendInfo> getFriendInfos() {
        List<FriendInfo> friendInfos = new ArrayList<FriendInfo>();
        // There is no ORDER BY, so SQLite may return friends in any order.
        String sql = " select b.userId,b.nick,a.remark,b.image,b.personalitySign,b.birthday,b.sex,b.job,b.education,b.provinceId,b.cityId,b.shopUrl,b.date from friendRecord as a ,user as b where a.userId = b.userId and  a.whosRecord = ?";
        Cursor cursor = this.db.rawQuery(sql, new String[] { PreferenceUtil.readStringValue(
                this.context, "userJid") });
        while (cursor.moveToNext()) {
            FriendInfo friendInfo = new FriendInfo(cursor.getLong(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), cursor.getString(4),
                    cursor.getString(5), cursor.getInt(6), cursor.getString(7),
                    cursor.getInt(8), cursor.getLong(9), cursor.getLong(10), 1,
                    cursor.getString(11), cursor.getString(12));
            friendInfos.add(friendInfo);
        }
        cursor.close();
        return friendInfos;
    }

    public Map<String, FriendInfo> getFriendInfosForMap() {
        Map<String, FriendInfo> friendInfoMap = new HashMap<String, FriendInfo>();
        String sql = " select b.userId,b.nick,a.remark,b.image,b.personalitySign,b.birthday,b.sex,b.job,b.education,b.provinceId,b.cityId,b.shopUrl,b.date from friendRecord as a ,user as b where a.userId = b.userId and  a.whosRecord = ?";
        Cursor cursor = this.db.rawQuery(sql, new String[] { PreferenceUtil.readStringValue(
                this.context, "userJid") });
        while (cursor.moveToNext()) {
            FriendInfo friendInfo = new FriendInfo(cursor.getLong(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), cursor.getString(4),
                    cursor.getString(5), cursor.getInt(6), cursor.getString(7),
                    cursor.getInt(8), cursor.getLong(9), cursor.getLong(10), 1,
                    cursor.getString(11), cursor.getString(12));
            // The display name is the remark if it is non-empty, else the nick, else the userId.
            // For example, remark "", nick "Amy" and userId 42 give the key "Amy@_#_@42". The
            // HashMap keeps no order, and a second row for the same friend under the same name
            // overwrites the first.
            if (!friendInfo.remark.equals("")) {
                friendInfoMap.put(friendInfo.remark + "@_#_@" + friendInfo.userId, friendInfo);
            } else {
                if (!friendInfo.nick.equals(""))
                    friendInfoMap.put(friendInfo.nick + "@_#_@" + friendInfo.userId, friendInfo);
                else
                    friendInfoMap.put(friendInfo.userId + "@_#_@" + friendInfo.userId, friendInfo);
            }
        }
        cursor.close();
        return friendInfoMap;
    }

    // 通过关键字查找好友列表
    public List<FriendInfo> getFriendInfoByKey(String key) {
        List<FriendInfo> friendInfos = new ArrayList<FriendInfo>();
        // Matches an exact userId, or a substring of nick, remark or personalitySign. In SQLite,
        // LIKE ignores case for ASCII letters only.
        String sql = " select b.userId,b.nick,a.remark,b.image,b.personalitySign,b.birthday,b.sex,b.job,b.education,b.provinceId,b.cityId,b.shopUrl,b.date from friendRecord as a,user as b where a.userId = b.userId and a.whosRecord = ? and (a.userId = ? or nick like ? or remark like ? or personalitySign like ?)";
        // Key "an" gives the pattern "%an%", which matches nick "Dana". A % or _ inside key also
        // acts as a wildcard. An empty key gives "%%", which matches every friend with a non-null
        // nick, remark or sign.
        String likeKey = "%" + key + "%";
        Cursor cursor = this.db.rawQuery(sql,
                new String[] { PreferenceUtil.readStringValue(this.context, "userJid"), key,
                        likeKey, likeKey, likeKey });
        while (cursor.moveToNext()) {
            FriendInfo friendInfo = new FriendInfo(cursor.getLong(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), cursor.getString(4),
                    cursor.getString(5), cursor.getInt(6), cursor.getString(7),
                    cursor.getInt(8), cursor.getLong(9), cursor.getLong(10), 1,
                    cursor.getString(11), cursor.getString(12));
            friendInfos.add(friendInfo);
        }
        cursor.close();
        return friendInfos;
    }
    
}
