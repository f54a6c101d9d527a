package com.mellavo.interlinking.xmpp;

import android.content.Context;

import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.utils.SCToastUtil;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.ApplyExt;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;

/**
 * The old version's one chat connection (Smack 3.2.1) to the XMPP domain GlobalConfig.SERVER_HOST.
 * Chat addresses are userId@SERVER_HOST.
 */
public class XmppConnection {

	private static XmppConnection instance = new XmppConnection();

	private XMPPConnection connection;

	public static XmppConnection getInstance() {
		return instance;
	}

	/**
	 * The connection, opened on first use; null while the server cannot be reached. The server's
	 * host and port are looked up from the domain (DNS SRV record, else port 5222).
	 */
	public synchronized XMPPConnection getConnection() {
		if (connection == null) {
			ConnectionConfiguration config = new ConnectionConfiguration(GlobalConfig.SERVER_HOST);
			// A dropped connection is restored by the "ReLogin" broadcast, not by Smack.
			config.setReconnectionAllowed(false);
			XMPPConnection conn = new XMPPConnection(config);
			try {
				conn.connect();
			} catch (XMPPException e) {
				e.printStackTrace();
				return null;
			}
			connection = conn;
		}
		return connection;
	}

	/** The connection if it has been opened, without opening it. */
	public synchronized XMPPConnection getConnection2() {
		return connection;
	}

	/**
	 * Signs in with the user id and the session id as password, reconnecting first if the link
	 * dropped. Blocks; call it off the main thread.
	 */
	public boolean login(String userId, String sessionId, Context context) {
		XMPPConnection conn = getConnection();
		if (conn == null) {
			return false;
		}
		try {
			if (!conn.isConnected()) {
				conn.connect();
			}
			if (!conn.isAuthenticated()) {
				conn.login(userId, sessionId);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized void closeConnection() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	/**
	 * Sends a group request to userId: apply (invite or ask to join), agree or refuse. It is a
	 * subscription presence carrying the group in the "groupId" property.
	 */
	public void groupInvite(Context context, String groupId, String userId, ApplyExt.ApplyStatus status) {
		Presence.Type type = Presence.Type.subscribe;
		if (status == ApplyExt.ApplyStatus.agree) {
			type = Presence.Type.subscribed;
		} else if (status == ApplyExt.ApplyStatus.refuse) {
			type = Presence.Type.unsubscribed;
		}
		Presence presence = new Presence(type);
		presence.setTo(userId + "@" + GlobalConfig.SERVER_HOST);
		presence.setProperty("groupId", groupId);
		send(context, presence);
	}

	/** Removes userId from the roster; the server then ends the friendship on both sides. */
	public void rosterDelete(Context context, String userId) {
		RosterPacket packet = new RosterPacket();
		packet.setType(IQ.Type.SET);
		RosterPacket.Item item = new RosterPacket.Item(userId + "@" + GlobalConfig.SERVER_HOST, null);
		item.setItemType(RosterPacket.ItemType.remove);
		packet.addRosterItem(item);
		send(context, packet);
	}

	private void send(Context context, org.jivesoftware.smack.packet.Packet packet) {
		XMPPConnection conn = getConnection2();
		if (conn == null || !conn.isAuthenticated()) {
			SCToastUtil.showToast(context, "聊天服务器未连接，请稍后再试");
			return;
		}
		conn.sendPacket(packet);
	}
}
