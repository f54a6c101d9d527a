package com.mellavo.interlinking.db;

import com.mellavo.interlinking.entity.ResCache;

import io.realm.Realm;

/**
 * 资源缓存: the local file a downloaded resource link was saved to.
 */
public class ResCacheDao extends BaseDao {

    public ResCacheDao(Realm realm) {
        super(realm);
    }

    /**
     * The cache entry of the link, or null when the link was never saved.
     */
    public ResCache getResCache(String resLink) {
        ResCache resCache = realm.where(ResCache.class).equalTo("resLink", resLink).findFirst();
        return resCache == null ? null : realm.copyFromRealm(resCache);
    }

    /**
     * Saves the entry, replacing the stored path of the same link.
     */
    public void saveResCache(final ResCache resCache) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(resCache);
            }
        });
    }
}
