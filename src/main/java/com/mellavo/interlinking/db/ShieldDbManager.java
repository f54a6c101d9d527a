package com.mellavo.interlinking.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mellavo.interlinking.utils.PreferenceUtil;

/**
 * The friends and groups the account under "userJid" has shielded.
 */
public class ShieldDbManager {
    private SQLiteDatabase db;
    private Context context;

    public ShieldDbManager(Context context) {
        this.context = context;
        db = DbHelper.getInstance(context).db;
    }

    /** Removes the shield record of one friend or group. */
    public void deleteRecord(String mainId, String recordType) {
        db.delete("shieldRecord", "whosRecord = ? and mainId = ? and recordType = ?",
                new String[]{PreferenceUtil.readStringValue(context, "userJid"), mainId, recordType});
    }
}
