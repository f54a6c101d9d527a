package com.mellavo.interlinking.db;

import com.mellavo.interlinking.entity.LocalSubscriber;

import io.realm.Realm;

/**
 * 本地订阅
 */
public class LocalSubscriberDao extends BaseDao {

    public LocalSubscriberDao(Realm realm) {
        super(realm);
    }

    /**
     * Whether the logged-in user has subscribed to this user.
     */
    public boolean isHave(long subUserId) {
        return realm.where(LocalSubscriber.class)
                .equalTo("mineUserId", mineUserId())
                .equalTo("subUserId", subUserId)
                .count() > 0;
    }

    /**
     * Saves the subscription, replacing a stored one with the same subUserId.
     */
    public void saveLocalSubscriber(final LocalSubscriber subscriber) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(subscriber);
            }
        });
    }
}
