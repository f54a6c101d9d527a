package com.mellavo.interlinking.model;

/**
 * A member of a chat group: the user's profile, the nick inside the group and the member's role.
 */
public class GroupMember extends BaseItem {
	public long groupId;
	public long userId;
	public String nick;
	public String image;
	public String groupNick;
	public int isManager;
	public int isMaster;
	public String showName;

	public GroupMember(long groupId, long userId, String nick, String image, String groupNick,
			int isManager, int isMaster, String showName) {
		this.groupId = groupId;
		this.userId = userId;
		this.nick = nick;
		this.image = image;
		this.groupNick = groupNick;
		this.isManager = isManager;
		this.isMaster = isMaster;
		this.showName = showName;
	}
}
