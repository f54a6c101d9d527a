package com.mellavo.interlinking.db;

import com.mellavo.interlinking.activity.BasicActivity;

import io.realm.Realm;

/**
 * Realm 数据访问基类: each DAO works on the Realm it is built with and closes it in close().
 */
public abstract class BaseDao {

    protected final Realm realm;

    protected BaseDao(Realm realm) {
        this.realm = realm;
    }

    /**
     * Closes the DAO's Realm; the DAO cannot be used afterwards.
     */
    public void close() {
        realm.close();
    }

    /**
     * The logged-in user that friends, conversations and applications are stored for.
     */
    protected static long mineUserId() {
        return BasicActivity.userId;
    }
}
