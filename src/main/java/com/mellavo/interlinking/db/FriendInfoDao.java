/*
 * Stores the logged-in user's friends in Realm, tagging each row with mineUserId. The friend query
 * limits checks, lookups and deletes to that account and one userId. Reads return unmanaged
 * copies, and writes run in transactions.
 */
package com.mellavo.interlinking.db;

import com.mellavo.interlinking.entity.FriendInfo;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * 好友列表 of the logged-in user.
 */
public class FriendInfoDao extends BaseDao {

    public FriendInfoDao(Realm realm) {
        super(realm);
    }

    public boolean isFriend(long userId) {
        // The count is scoped to this account, so the same user saved as a friend of another
        // account does not count.
        return friend(userId).count() > 0;
    }

    /**
     * The friend with this user id, or null when the user is no friend.
     */
    public FriendInfo getFriendInfo(long userId) {
        FriendInfo friendInfo = friend(userId).findFirst();
        return friendInfo == null ? null : realm.copyFromRealm(friendInfo);
    }

    public List<FriendInfo> getFriendList() {
        return realm.copyFromRealm(realm.where(FriendInfo.class).equalTo("mineUserId", mineUserId()).findAll());
    }

    /**
     * Saves the friends for the logged-in user; a friend already stored is replaced.
     */
    public void saveFriendList(final List<FriendInfo> friendInfos) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (FriendInfo friendInfo : friendInfos) {
                    // This changes the caller's objects before they are copied into Realm.
                    friendInfo.setMineUserId(mineUserId());
                    // Deleting first keeps one row per account and userId. If a list names the
                    // same userId twice, the later entry is the one kept.
                    realm.where(FriendInfo.class)
                            .equalTo("mineUserId", mineUserId())
                            .equalTo("userId", friendInfo.getUserId())
                            .findAll().deleteAllFromRealm();
                    realm.copyToRealm(friendInfo);
                }
            }
        });
    }

    public void deleteFriend(final long userId) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // If the user is not a friend, nothing is deleted.
                friend(userId).findAll().deleteAllFromRealm();
            }
        });
    }

    private RealmQuery<FriendInfo> friend(long userId) {
        return realm.where(FriendInfo.class)
                .equalTo("mineUserId", mineUserId())
                .equalTo("userId", userId);
    }
}
