package com.mellavo.interlinking.db;

import com.mellavo.interlinking.entity.RosterApplay;

import java.util.List;

import io.realm.Realm;

/**
 * 好友申请 received by the logged-in user.
 */
public class RosterApplyDao extends BaseDao {

    public RosterApplyDao(Realm realm) {
        super(realm);
    }

    /**
     * Applications still waiting for an answer (status 0).
     */
    public long getRosterApply() {
        return realm.where(RosterApplay.class)
                .equalTo("mineUserId", mineUserId())
                .equalTo("status", 0)
                .count();
    }

    /**
     * Saves the applications for the logged-in user; one with an id already stored replaces it, one
     * without an id is not kept.
     */
    public void saveRosterApply(final List<RosterApplay> applies) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (RosterApplay apply : applies) {
                    if (apply.getId() != null) {
                        apply.setMineUserId(mineUserId());
                        realm.copyToRealmOrUpdate(apply);
                    }
                }
            }
        });
    }
}
