/*
 * Holds one group join request or invitation. It carries the group's id, name and image, a user's
 * id, nick and image, the creation date, askMark and a state number. The nine fields are set only
 * in the constructor, and only getters follow, so changing an entry means building a new one.
 * Values are stored as given, with no checks on state or nulls.
 */
package com.mellavo.interlinking.model;

/**
 * A request to join a group, or an invitation into one.
 */
public class GroupApplyInvite extends BaseItem {
	private long groupId;
	private String groupName;
	private String groupImage;
	private long userId;
	private String userNick;
	private String userImage;
	private String creationDate;
	private String askMark;
	private int state;

	public GroupApplyInvite(long groupId, String groupName, String groupImage, long userId, String userNick,
			String userImage, String creationDate, String askMark, int state) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.groupImage = groupImage;
		this.userId = userId;
		this.userNick = userNick;
		this.userImage = userImage;
		this.creationDate = creationDate;
		this.askMark = askMark;
		this.state = state;
	}

	public long getGroupId() { return groupId; }
	public String getGroupName() { return groupName; }
	public String getGroupImage() { return groupImage; }
	public long getUserId() { return userId; }
	public String getUserNick() { return userNick; }
	public String getUserImage() { return userImage; }
	public String getCreationDate() { return creationDate; }
	public String getAskMark() { return askMark; }
	public int getState() { return state; }
}
