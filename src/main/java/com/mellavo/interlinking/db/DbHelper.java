/*
 * Opens one shared SQLite database, "IMDB" at schema version 2, and hands its writable handle to
 * the table managers in this package. getInstance creates the DbHelper lazily. Its constructor
 * builds the inner SQLiteOpenHelper and opens the database at once, which runs onCreate for a new
 * file or onUpgrade when the stored version is lower. onCreate builds fifteen tables. Most of them
 * have a whosRecord column, which the managers shown fill with the "userJid" preference value so
 * that rows of different ids stay apart. Raising the version drops all fifteen tables and rebuilds
 * them empty.
 */
package com.mellavo.interlinking.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper {
    /**
     * Owns schema creation and upgrades, and is closed together with db in closeDb.
     */
    private SqlLiteHelper helper;
    /**
     * Public so that managers can copy the handle when they are constructed. They keep that
     * reference, so after closeDb they must be rebuilt to reach a reopened database.
     */
    public SQLiteDatabase db;
    /**
     * Shared instance returned by getInstance; only closeDb resets it.
     */
    private static DbHelper instance = null;

    /**
     * getWritableDatabase runs onCreate or onUpgrade before the constructor returns, so schema
     * work happens on the first getInstance call. It throws SQLiteException if the file cannot be
     * opened for writing. Calling this constructor directly skips the shared instance and opens a
     * second helper on the same file.
     */
    public DbHelper(Context context) {

        this.helper = new SqlLiteHelper(context);
        this.db = this.helper.getWritableDatabase();

    }

    /**
     * instance is cleared here, so the next getInstance opens a new helper with a fresh
     * database.
     */
    public void closeDb() {
        // The database handle is closed before the helper that opened it.
        this.db.close();
        this.helper.close();
        // The identity check stops a separately constructed DbHelper from clearing the shared one
        // when it is closed.
        if (instance == this) instance = null;
    }
    
   /**
    * Only the first call's context is used; later calls return the same object whatever context
    * they pass.
    */
   public static DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    /**
     * sqlite 的版本号每次更改会自动调用
     * 
     */
    private class SqlLiteHelper extends SQLiteOpenHelper {
        public SqlLiteHelper(Context context) {
            // null selects the default cursor factory. Raising the version from 2 makes onUpgrade
            // wipe every table on the next open.
            super(context, "IMDB", null, 2);
        }

        /**
         * Runs only when the file has no schema yet, and again from onUpgrade. Because of IF NOT
         * EXISTS, no statement fails if its table already exists. Under SQLite's type rules,
         * columns typed long get NUMERIC affinity and text columns get TEXT affinity. So the same
         * kind of id is kept as text in user.userId but as a number in groupMemberRecord.userId.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // 创建信息更新表
            String userSql = "CREATE TABLE IF NOT EXISTS user( _id INTEGER PRIMARY KEY AUTOINCREMENT, userId text , nick text , image text , personalitySign text , birthday text , sex text , job text ,  education text , provinceId text , cityId text  , shopUrl text , date text )";
            db.execSQL(userSql);
            
            // 创建聊天记录信息表
            String sql = "CREATE TABLE  IF NOT EXISTS chatRecord( _id INTEGER PRIMARY KEY AUTOINCREMENT, historyId long , fromId long , creationDate text , stanza text , msgType integer ,  title text , resLink text , resTime integer , mainId long , recordType text  , whosRecord text)";
            db.execSQL(sql);
            
            // 创建好友申请信息表
            String sql1 = "CREATE TABLE  IF NOT EXISTS applyRecord( _id INTEGER PRIMARY KEY AUTOINCREMENT, userId text ,creationDate text , askMark text , state text , whosRecord text)";
            db.execSQL(sql1);
            
            // 创建屏蔽记录信息表
            String sql2 = "CREATE TABLE  IF NOT EXISTS shieldRecord( _id INTEGER PRIMARY KEY AUTOINCREMENT, mainId long , recordType text , whosRecord text )";
            db.execSQL(sql2);
            
            // 创建好友信息表
            String sql3 = "CREATE TABLE  IF NOT EXISTS friendRecord( _id INTEGER PRIMARY KEY AUTOINCREMENT, userId text , remark text, whosRecord text)";
            // friendRecord holds only userId, remark and owner. Profile fields live in user, which
            // has no owner column and is shared by all ids.
            db.execSQL(sql3);

            // 创建发现列表收藏文章信息表
            String sql4 = "CREATE TABLE  IF NOT EXISTS collectedPost( _id INTEGER PRIMARY KEY AUTOINCREMENT,userId text,postId text)";
            db.execSQL(sql4);
            
            // 创建聊天时间记录信息表
            String sql5 = "CREATE TABLE  IF NOT EXISTS chatDateRecord( _id INTEGER PRIMARY KEY AUTOINCREMENT,mainId long , historyId long , date text , recordType text , whosRecord text)";
            db.execSQL(sql5);

            // 创建会话列表保存信息表
            String sql6 = "CREATE TABLE  IF NOT EXISTS historyRecord( _id INTEGER PRIMARY KEY AUTOINCREMENT, mainId long  ,name text,image text, date text , stanza text , msgType text , noReadNum integer , orderNum integer , recordType text , whosRecord text )";
            db.execSQL(sql6);

            // 创建群组信息表
            String sql7 = "CREATE TABLE  IF NOT EXISTS groupRecord( _id INTEGER PRIMARY KEY AUTOINCREMENT, groupId long , createUserId long , groupImage text , groupName text , creationDate text , description text , gstatus integer , maxUser integer , subject text , joinStatus integer , isManager integer, isMaster integer , whosRecord text )";
            db.execSQL(sql7);

            // 创建群员信息表
            String sql8 = "CREATE TABLE  IF NOT EXISTS groupMemberRecord( _id INTEGER PRIMARY KEY AUTOINCREMENT, groupId long , userId long ,groupNick text ,  isManager integer, isMaster integer ,  showName text , whosRecord text )";
            db.execSQL(sql8);
            
            // 创建资源缓存信息表
            String sql9 = "CREATE TABLE IF NOT EXISTS resCacheRecord( _id INTEGER PRIMARY KEY AUTOINCREMENT, resLink text , filePath text )";
            db.execSQL(sql9);
            
            // 创建加入申请信息表
            String sql10 = "CREATE TABLE  IF NOT EXISTS groupApplyRecord( _id INTEGER PRIMARY KEY AUTOINCREMENT, groupId long , groupName text , groupImage text , userId long ,userNick text , userImage text , creationDate text , askMark text , state integer , recordType text , whosRecord text )";
            db.execSQL(sql10);
            
            // 创建资讯频道表
            String sql11 = "CREATE TABLE IF NOT EXISTS channelTable( _id INTEGER PRIMARY KEY AUTOINCREMENT,channelId long , channelName text , isFixed integer, enable integer , isSelect integer )";
            db.execSQL(sql11);

            // 话题表
            String sql12 = "CREATE TABLE  IF NOT EXISTS attentionTopic( _id INTEGER PRIMARY KEY AUTOINCREMENT,userId long,topicId long)";
            db.execSQL(sql12);

            // 我的订阅表
            String sql13 = "CREATE TABLE  IF NOT EXISTS subscribe( _id INTEGER PRIMARY KEY AUTOINCREMENT,userId long , subscribeId long , subscribeUserId long )";
            db.execSQL(sql13);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // oldVersion and newVersion are ignored, so every upgrade drops all tables and
            // recreates them empty, losing stored chats, friends and groups.
            dropTable(db);
            onCreate(db);
        }

        /**
         * IF EXISTS lets this run even when some tables were never created. The list has to match
         * onCreate's tables, because onCreate skips any table that already exists and a leftover
         * one would keep its old columns.
         */
        private void dropTable(SQLiteDatabase db) {
            String userSql = "DROP TABLE IF EXISTS user";
            db.execSQL(userSql);
            String sql = "DROP TABLE IF EXISTS chatRecord";
            db.execSQL(sql);
            String sql1 = "DROP TABLE IF EXISTS applyRecord";
            db.execSQL(sql1);
            String sql2 = "DROP TABLE IF EXISTS shieldRecord";
            db.execSQL(sql2);
            String sql3 = "DROP TABLE IF EXISTS friendRecord";
            db.execSQL(sql3);
            String sql4 = "DROP TABLE IF EXISTS collectedPost";
            db.execSQL(sql4);
            String sql5 = "DROP TABLE IF EXISTS chatDateRecord";
            db.execSQL(sql5);
            String sql6 = "DROP TABLE IF EXISTS historyRecord";
            db.execSQL(sql6);
            String sql7 = "DROP TABLE IF EXISTS groupRecord";
            db.execSQL(sql7);
            String sql8 = "DROP TABLE IF EXISTS groupMemberRecord";
            db.execSQL(sql8);
            String sql9 = "DROP TABLE IF EXISTS resCacheRecord";
            db.execSQL(sql9);
            String sql10 = "DROP TABLE IF EXISTS groupApplyRecord";
            db.execSQL(sql10);
            String sql11 = "DROP TABLE IF EXISTS channelTable";
            db.execSQL(sql11);
            String sql12 = "DROP TABLE IF EXISTS attentionTopic";
            db.execSQL(sql12);
            String sql13 = "DROP TABLE IF EXISTS subscribe";
            db.execSQL(sql13);
        }

    }

}
