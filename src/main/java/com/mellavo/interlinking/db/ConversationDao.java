/*
 * Keeps the logged-in user's conversations in Realm. Every query is narrowed by mineUserId, so
 * rows saved for another account are never read or changed. Reads return unmanaged copies. Writes
 * run inside executeTransaction and go through save, which keeps one row per account and other
 * user by deleting before inserting. The helper with builds the same scoped query for the per-user
 * updates and deletes.
 */
package com.mellavo.interlinking.db;

import com.mellavo.interlinking.entity.Conversation;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

/**
 * 会话列表 of the logged-in user: one conversation per other user.
 */
public class ConversationDao extends BaseDao {

    public ConversationDao(Realm realm) {
        super(realm);
    }

    /**
     * The conversations, latest message first.
     */
    public List<Conversation> getConversationList() {
        // copyFromRealm detaches the results, so the list stays readable after the Realm closes,
        // and edits to it are not written back.
        return realm.copyFromRealm(realm.where(Conversation.class)
                .equalTo("mineUserId", mineUserId())
                .sort("creationDate", Sort.DESCENDING)
                .findAll());
    }

    /**
     * Unread messages over all conversations.
     */
    public int getUnReadCount() {
        // Adds noReadNum over this account's rows, so counts of 3 and 2 give 5. If no row matches,
        // the sum is 0.
        return realm.where(Conversation.class)
                .equalTo("mineUserId", mineUserId())
                .sum("noReadNum").intValue();
    }

    /**
     * Saves the conversation for the logged-in user, replacing the stored one with the same user.
     */
    public void saveConversation(final Conversation conversation) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // save writes to Realm, so it must only run inside a transaction like this one.
                save(conversation);
            }
        });
    }

    public void saveConversationList(final List<Conversation> conversations) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The whole list is saved in one transaction. If the same userId appears twice,
                // the later entry replaces the earlier one.
                for (Conversation conversation : conversations) {
                    save(conversation);
                }
            }
        });
    }

    /**
     * Marks the conversation with this user as read.
     */
    public void clearUnRead(final long userId) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // If no conversation with this user is stored, nothing changes.
                for (Conversation conversation : with(userId).findAll()) {
                    conversation.setNoReadNum(0);
                }
            }
        });
    }

    public void deleteConversation(final long userId) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                with(userId).findAll().deleteAllFromRealm();
            }
        });
    }

    private void save(Conversation conversation) {
        // The caller's own object is changed here, not a copy.
        conversation.setMineUserId(mineUserId());
        // Replacement is keyed on the account and userId pair. Matching rows are deleted before
        // the copy, so the pair never ends up stored twice.
        realm.where(Conversation.class)
                .equalTo("mineUserId", mineUserId())
                .equalTo("userId", conversation.getUserId())
                .findAll().deleteAllFromRealm();
        realm.copyToRealm(conversation);
    }

    private RealmQuery<Conversation> with(long userId) {
        return realm.where(Conversation.class)
                .equalTo("mineUserId", mineUserId())
                .equalTo("userId", userId);
    }
}
