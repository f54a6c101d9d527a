/*
 * Records a date for each chat message in chatDateRecord, keyed by recordType and historyId and
 * tied to the current account through whosRecord from the "userJid" preference. saveChatDate
 * inserts only when hasRecord finds no row, so saving the same message twice keeps the first date.
 * The getters look up the date of the newest message in a conversation (mainId) or of a single
 * message, returning an empty string when nothing matches. deleteChatDateRecord clears a whole
 * conversation.
 */
package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellavo.interlinking.utils.PreferenceUtil;

public class ChatDateDbManager {

 
	private DbHelper dbHelper;
	private SQLiteDatabase db;
	private Context context;

	public ChatDateDbManager(Context context){
		dbHelper = DbHelper.getInstance(context);
		db = dbHelper.db;
		this.context = context;
	}
	/**
	 * Returns a row count rather than a boolean, and the check ignores mainId.
	 */
	public int hasRecord(String recordType,String historyId){
		String sql = " select * from chatDateRecord where whosRecord = ? and recordType = ? and historyId = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{PreferenceUtil.readStringValue(context, "userJid"),recordType,historyId});
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	 
	public void saveChatDate(String recordType , String mainId ,String historyId,String creationDate){
		if (hasRecord(recordType, historyId) == 0) {
			ContentValues cv = new ContentValues();
			cv.put("recordType", recordType);
			cv.put("mainId", mainId);
			cv.put("historyId", historyId); 
			cv.put("date", creationDate);
			cv.put("whosRecord",PreferenceUtil.readStringValue(context, "userJid"));
			db.insert("chatDateRecord", "_id", cv);
		} 
	}

	public String getLastChatDate(String recordType, String mainId){
		String creationDate ="";
		// Picks the row with the greatest historyId; LIMIT 0,1 keeps only that row, so the loop
		// runs at most once.
		String sql = " select date from chatDateRecord where whosRecord = ? and recordType = ? and mainId = ? order by historyId desc LIMIT 0,1";
		Cursor cursor = db.rawQuery(sql, new String[]{PreferenceUtil.readStringValue(context, "userJid"), recordType, mainId});
		while (cursor.moveToNext()) {
			creationDate = cursor.getString(0);
		}
		cursor.close();
		return creationDate;
	}


	public String getChatDateByMessageId(String recordType, String mainId,String historyId){
		String creationDate ="";
		// Unlike hasRecord, this lookup also requires mainId to match.
		String sql = " select date from chatDateRecord where whosRecord = ? and recordType = ? and mainId = ? and historyId = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{PreferenceUtil.readStringValue(context, "userJid"), recordType, mainId,historyId});
		while (cursor.moveToNext()) {
			creationDate = cursor.getString(0);
		}
		cursor.close();
		return creationDate;
	}

	/**
	 * Removes every date row of the conversation for this account only.
	 */
	public void deleteChatDateRecord(String recordType,String mainId){
		String where = "whosRecord = ? and recordType = ? and mainId = ?";
		String [] whereValue = {PreferenceUtil.readStringValue(context, "userJid"),recordType,mainId};
		db.delete("chatDateRecord", where, whereValue);
	}

 
}
