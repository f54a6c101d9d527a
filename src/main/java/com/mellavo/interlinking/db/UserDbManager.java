package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mellavo.interlinking.model.FriendInfo;

/**
 * Profiles of users met in the old IM, one row per userId in the user table.
 */
public class UserDbManager {
    private SQLiteDatabase db;

    public UserDbManager(Context context) {
        db = DbHelper.getInstance(context).db;
    }

    /** Inserts the profile, or replaces the stored one of the same user. */
    public void saveUser(FriendInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("userId", info.userId + "");
        cv.put("nick", info.nick);
        cv.put("image", info.image);
        cv.put("personalitySign", info.personalitySign);
        cv.put("birthday", info.birthday);
        cv.put("sex", info.sex + "");
        cv.put("job", info.job);
        cv.put("education", info.education + "");
        cv.put("provinceId", info.provinceId + "");
        cv.put("cityId", info.cityId + "");
        cv.put("shopUrl", info.shopUrl);
        cv.put("date", info.date);
        if (db.update("user", cv, "userId = ?", new String[]{info.userId + ""}) == 0) {
            db.insert("user", "_id", cv);
        }
    }
}
