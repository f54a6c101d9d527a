/*
 * Persists chat messages in chatRecord, separated by account (whosRecord from the "userJid"
 * preference), by conversation type (recordType) and by conversation (mainId). The reads join
 * chatRecord with the user table on fromId to add the sender's image. They page through messages
 * 20 at a time by descending historyId, then reverse each page so it comes back oldest first.
 * getChatMsg loads the newest page and also registers its OneMessages in
 * IMApplication.AllMessageMapData under recordType + mainId, so other code can add new messages to
 * that same object. getMoreChatMsg loads older pages without registering them.
 */
package com.mellavo.interlinking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.model.ChatMsg;
import com.mellavo.interlinking.model.OneMessages;
import com.mellavo.interlinking.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatDbManager {

	private DbHelper dbHelper;
	private SQLiteDatabase db;
	private Context context;

	public ChatDbManager(Context context) {
		dbHelper = DbHelper.getInstance(context);
		db = dbHelper.db;
		this.context = context;
	}

	/**
	 * Counts rows already stored for this message; saveChatMsg inserts only when the result is
	 * zero.
	 */
	private int hasApplyRecord(String recordType, String historyId) {
		String sql = " select * from chatRecord where whosRecord = ? and recordType = ? and historyId = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { PreferenceUtil.readStringValue(context, "userJid"), recordType,historyId });
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Returns true when at least one row was removed.
	 */
	public boolean deleteChatMsg(String recordType, String historyId) {
		String where = " whosRecord = ? and recordType = ? and historyId = ? ";
		String[] whereValue = { PreferenceUtil.readStringValue(context, "userJid"), recordType, historyId };
		int count = db.delete("chatRecord", where, whereValue);
		return count > 0;
	}

	public void saveChatMsg(ChatMsg selectedChatMsg , String mainId ,String  recordType ) {
		// Skips the insert when this account already holds the message under the same recordType,
		// so repeated saves add no duplicate.
		if (hasApplyRecord(recordType ,selectedChatMsg.historyId + "") == 0) {
			ContentValues cv = new ContentValues();
			cv.put("historyId", selectedChatMsg.historyId);
			cv.put("fromId", selectedChatMsg.fromId);
			cv.put("creationDate", selectedChatMsg.creationDate);
			cv.put("stanza", selectedChatMsg.stanza);
			cv.put("msgType", selectedChatMsg.msgType);
			cv.put("title", selectedChatMsg.title);
			cv.put("resLink", selectedChatMsg.resLink);
			cv.put("resTime", selectedChatMsg.resTime);
			cv.put("mainId", mainId);
			cv.put("recordType", recordType);
			cv.put("whosRecord", PreferenceUtil.readStringValue(context, "userJid"));
			long result = db.insert("chatRecord", "_id", cv);
			// db.insert yields the new row id, or -1 if the insert failed; the value is only
			// printed.
			System.out.println("result =  "+result);
		}
	}

	
	/**
	 * Sets chatMemImage on every stored message from fromId in this conversation; the reads in
	 * this class take the image from the user table, not from this column.
	 */
	public void updateChatMsg(String image , long fromId , String mainId, String recordType) {
		ContentValues values = new ContentValues();
		values.put("chatMemImage", image);
		String where = "whosRecord = ? and mainId= ? and recordType= ? and fromId= ?";
		String[] whereValue = { PreferenceUtil.readStringValue(context, "userJid"), mainId, recordType, fromId + "" };
		db.update("chatRecord", values, where, whereValue);
	}

	/**
	 * 获取聊天记录
	 */
	public OneMessages getChatMsg(String recordType, String mainId) {
		OneMessages oneMessages = new OneMessages(); // 保持聊天引用，实现新消息加入
		// The map entry is replaced on each call, so the registered object is the one most
		// recently returned; e.g. recordType "1" and mainId "55" give the key "155".
		IMApplication.AllMessageMapData.put(recordType + mainId, oneMessages);
		String sql = "select a.historyId,a.fromId,a.creationDate,a.stanza,a.msgType,a.title,a.resLink,a.resTime,a.mainId,a.recordType,b.image from chatRecord as a,"
				+ "user as b  where a.fromId = b.userId "
				+ " and a.whosRecord = ? and a.recordType = ? and a.mainId = ? order by a.historyId desc LIMIT 0,20";
		Cursor cursor = db.rawQuery(sql, new String[] { PreferenceUtil.readStringValue(context, "userJid"), recordType, mainId });
		List<ChatMsg> allChatMsg = new ArrayList<ChatMsg>();
		while (cursor.moveToNext()) {
			ChatMsg chatMsg = new ChatMsg(cursor.getLong(0), cursor.getLong(1),
					cursor.getString(2), cursor.getString(3),
					cursor.getInt(4), cursor.getString(5), cursor.getString(6),
					cursor.getInt(7), cursor.getLong(8), cursor.getString(9),
					cursor.getString(10));
			// Inserting at index 0 reverses the descending query, so the list runs oldest to
			// newest; e.g. historyIds read as 30, 29, 28 end up as 28, 29, 30.
			allChatMsg.add(0, chatMsg);
		} 
		// Fills the same object that was put in the map above, so the map entry sees these
		// messages too.
		oneMessages.chatMsgs.addAll(allChatMsg);
		cursor.close();
		return oneMessages;
	}

	/**
	 * 获取历史聊天记录
	 * 
	 * @param dbPageNo
	 *            第几页
	 */
	public OneMessages getMoreChatMsg(String recordType, String mainId, int dbPageNo) {
		OneMessages oneMessages = new OneMessages();

		String sql = "select a.historyId,a.fromId,a.creationDate,a.stanza,a.msgType,a.title,a.resLink,a.resTime,a.mainId,a.recordType,b.image "
				+ "from chatRecord as a,user as b where a.fromId = b.userId and a.whosRecord = ? and a.recordType = ? and a.mainId = ? order by a.historyId desc "
				+ "LIMIT "
				+ (dbPageNo * 20) + ",20";
		Cursor cursor = db.rawQuery(sql, new String[] { PreferenceUtil.readStringValue(context, "userJid"), recordType, mainId });
		List<ChatMsg> allChatMsg = new ArrayList<ChatMsg>();
		while (cursor.moveToNext()) {
			ChatMsg chatMsg = new ChatMsg(cursor.getLong(0), cursor.getLong(1),
					cursor.getString(2), cursor.getString(3),
					cursor.getInt(4), cursor.getString(5), cursor.getString(6),
					cursor.getInt(7), cursor.getLong(8), cursor.getString(9),
					cursor.getString(10));
			allChatMsg.add(0, chatMsg);
		}

		oneMessages.chatMsgs.addAll(allChatMsg);
		cursor.close();
		return oneMessages;
	} 
	
	/**
	 * Removes all messages of the conversation for this account; other accounts' rows stay.
	 */
	public void deleteChatRecord(String recordType,String mainId){
		String where = "whosRecord = ? and recordType = ? and mainId = ?";
		String [] whereValue = {PreferenceUtil.readStringValue(context, "userJid"),recordType,mainId };
		db.delete("chatRecord", where, whereValue);
	}

}
