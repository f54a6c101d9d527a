package com.mellavo.interlinking.db;

import com.mellavo.interlinking.entity.IMMessage;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * 聊天记录 between the logged-in user and another user.
 */
public class IMMessageDao extends BaseDao {

    /**
     * Messages per page of getIMMessageList.
     */
    public static final int PAGE_SIZE = 20;

    public IMMessageDao(Realm realm) {
        super(realm);
    }

    /**
     * One page (from 1) of the messages with this user, latest first.
     */
    public List<IMMessage> getIMMessageList(long otherUserId, int pageNo) {
        RealmResults<IMMessage> all = between(otherUserId)
                .sort("creationDate", Sort.DESCENDING, "id", Sort.DESCENDING)
                .findAll();
        int from = Math.max(0, (pageNo - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        List<IMMessage> page = new ArrayList<>();
        for (int i = from; i < to; i++) {
            page.add(realm.copyFromRealm(all.get(i)));
        }
        return page;
    }

    /**
     * The highest stored message id with this user, or null when none is stored.
     */
    public Long getMaxMessageId(long otherUserId) {
        Number max = between(otherUserId).max("id");
        return max == null ? null : max.longValue();
    }

    /**
     * Saves the server's messages; one with an id already stored replaces it, one without an id is
     * not kept.
     */
    public void saveIMMessageList(final List<IMMessage> messages) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (IMMessage message : messages) {
                    if (message.getId() != null) {
                        realm.copyToRealmOrUpdate(message);
                    }
                }
            }
        });
    }

    private RealmQuery<IMMessage> between(long otherUserId) {
        return realm.where(IMMessage.class)
                .beginGroup()
                .equalTo("fromId", mineUserId()).equalTo("toId", otherUserId)
                .endGroup()
                .or()
                .beginGroup()
                .equalTo("fromId", otherUserId).equalTo("toId", mineUserId())
                .endGroup();
    }
}
