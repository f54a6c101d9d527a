package com.mellavo.interlinking.db;

import com.mellavo.interlinking.entity.LocalCollection;

import io.realm.Realm;

/**
 * 本地收藏
 */
public class LocalCollectionDao extends BaseDao {

    public LocalCollectionDao(Realm realm) {
        super(realm);
    }

    /**
     * Whether the logged-in user has collected the item of this type (0 post, 1 product, 2 shop,
     * 3 video) and id.
     */
    public boolean isHave(int type, long id) {
        return realm.where(LocalCollection.class)
                .equalTo("mineUserId", mineUserId())
                .equalTo("type", type)
                .equalTo("id", id)
                .count() > 0;
    }

    /**
     * Saves the collection, replacing a stored one with the same collectionId.
     */
    public void saveLocalCollection(final LocalCollection collection) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(collection);
            }
        });
    }
}
