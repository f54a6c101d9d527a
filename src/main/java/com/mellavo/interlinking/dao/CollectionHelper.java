/*
 * Hands out the data-access objects that the rest of the app calls, with one getter for each dao
 * interface. Each result is typed by an interface from this package, except the ad dao, which is
 * typed by one from the impl package. Each getter works like getInstance: it returns its field
 * when that field is set. Otherwise it constructs a new implementation and returns it without
 * storing it in the field.
 */
package com.mellavo.interlinking.dao;

import com.mellavo.interlinking.dao.impl.ComplainDaoImpl;
import com.mellavo.interlinking.dao.impl.ConfigDaoImpl;
import com.mellavo.interlinking.dao.impl.ContactDaoImpl;
import com.mellavo.interlinking.dao.impl.ForumDaoImpl;
import com.mellavo.interlinking.dao.impl.GroupDaoImpl;
import com.mellavo.interlinking.dao.impl.InteractiveDaoImpl;
import com.mellavo.interlinking.dao.impl.MemberDaoImpl;
import com.mellavo.interlinking.dao.impl.NearbyDaoImpl;
import com.mellavo.interlinking.dao.impl.SubscribeDaoImpl;
import com.mellavo.interlinking.dao.impl.TopicDaoImpl;
import com.mellavo.interlinking.dao.impl.UploadDownloadDaoImpl;
import com.mellavo.interlinking.dao.impl.UserAdDao;
import com.mellavo.interlinking.dao.impl.UserAdDaoImpl;
import com.mellavo.interlinking.dao.impl.UserDaoImpl;

public class CollectionHelper {

	/**
	 * Read by getInstance but not written there, so while it stays null each getInstance call
	 * returns a separate new helper.
	 */
	private static CollectionHelper instance;

	private UserDao userDao;
	private UploadDownloadDao uploadDao;
	private ForumDao forumDao;
	private ContactDao contactDao;
	private NearbyDao nearbyDao;
	private ConfigDao configDao;
	private MemberDao memberDao;
	private GroupDao groupDao;
	private ComplainDao complainDao;
	private InteractiveDao interactiveDao;
	private TopicDao topicDao;
	private UserAdDao userAdDao;
	private SubscribeDao subscribeDao;

	public static CollectionHelper getInstance() {
		return instance == null ? new CollectionHelper() : instance;
	}

	/**
	 * This and every getter below only read their field, so while the field is null each call
	 * returns a new implementation, and two calls should not be assumed to give the same object.
	 */
	public UserDao getUserDao() {
		return userDao == null ? new UserDaoImpl() : userDao;
	}

	public UploadDownloadDao getUploadDao() {
		return uploadDao == null ? new UploadDownloadDaoImpl() : uploadDao;
	}

	public ForumDao getForumDao() {
		return forumDao == null ? new ForumDaoImpl() : forumDao;
	}

	public ContactDao getContactDao() {
		return contactDao == null ? new ContactDaoImpl() : contactDao;
	}

	public NearbyDao getNearbyDao() {
		return nearbyDao == null ? new NearbyDaoImpl() : nearbyDao;
	}

	public ConfigDao getConfigDao() {
		return configDao == null ? new ConfigDaoImpl() : configDao;
	}

	public MemberDao getMemberDao() {
		return memberDao == null ? new MemberDaoImpl() : memberDao;
	}

	public GroupDao getGroupDao() {
		return groupDao == null ? new GroupDaoImpl() : groupDao;
	}

	public ComplainDao getComplainDap(){
		return  complainDao == null ? new ComplainDaoImpl() : complainDao;
	}
	public InteractiveDao getInteractiveDao(){return  interactiveDao == null ? new InteractiveDaoImpl() : interactiveDao;}
	public TopicDao GetTopicDao(){return  topicDao == null? new TopicDaoImpl() : topicDao;}
	/**
	 * Unlike the other getters, the return type comes from the impl package, so callers must
	 * import UserAdDao from there.
	 */
	public UserAdDao GetUserAdDao(){return userAdDao == null? new UserAdDaoImpl() : userAdDao;}
	public SubscribeDao getSubscribeDao(){return  subscribeDao == null ? new SubscribeDaoImpl() : subscribeDao;}
}
