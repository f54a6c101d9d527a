/*
 * Saves a friend, conversations and a collection under user 9001 through the Realm-backed DAOs and
 * checks the lookups. It then switches BasicActivity.userId to 9002 and checks that none of that
 * data is visible any more.
 */
package com.mellavo.interlinking.db;

import com.mellavo.interlinking.activity.BasicActivity;
import com.mellavo.interlinking.entity.Conversation;
import com.mellavo.interlinking.entity.FriendInfo;
import com.mellavo.interlinking.entity.LocalCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The local store's rules the friend, chat and collection features rest on, per logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    private static Conversation conversation(long userId, int unread) {
        Conversation conversation = new Conversation();
        conversation.setUserId(userId);
        conversation.setNoReadNum(unread);
        return conversation;
    }

    @Test
    public void friendsConversationsAndCollectionsBelongToTheLoggedInUser() {
        // The DAOs are expected to read the current user from this static field, so setting it
        // decides whose data the saves and lookups below use.
        BasicActivity.userId = 9001;
        FriendInfo friend = new FriendInfo();
        friend.setUserId(42L);
        FriendInfoDao friends = new FriendInfoDao(RealmDBManager.getRealm());
        friends.saveFriendList(Arrays.asList(friend));
        ConversationDao conversations = new ConversationDao(RealmDBManager.getRealm());
        conversations.saveConversationList(Arrays.asList(conversation(42, 2), conversation(43, 3)));
        // Saving conversation 43 again with 1 unread replaces the earlier 3: the expected total is
        // 2 + 1 = 3, not 2 + 3 + 1 = 6.
        conversations.saveConversation(conversation(43, 1));
        LocalCollection collected = new LocalCollection();
        collected.setCollectionId(7L);
        collected.setMineUserId(9001L);
        collected.setType(1);
        collected.setId(55L);
        LocalCollectionDao collections = new LocalCollectionDao(RealmDBManager.getRealm());
        collections.saveLocalCollection(collected);

        assertTrue(friends.isFriend(42));
        assertFalse(friends.isFriend(43));
        assertEquals(3, conversations.getUnReadCount());
        // isHave takes the type, then the id: type 1 with id 55 matches the saved collection, and
        // type 2 does not.
        assertTrue(collections.isHave(1, 55));
        assertFalse(collections.isHave(2, 55));

        // Changing only the user must hide everything saved for 9001.
        BasicActivity.userId = 9002;
        assertFalse(friends.isFriend(42));
        assertEquals(0, conversations.getUnReadCount());
        assertFalse(collections.isHave(1, 55));
        // Each DAO is closed once the checks are done.
        friends.close();
        conversations.close();
        collections.close();
    }
}
