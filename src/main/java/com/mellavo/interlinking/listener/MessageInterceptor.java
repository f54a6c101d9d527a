/*
 * Runs on outgoing packets. For a roster packet, it broadcasts "entriesDeleted" with the jid for
 * each item of type remove. For a presence of type subscribed, it broadcasts "addGroup" with the
 * groupId property, or else "entriesAdded" with the packet's recipient. Other packets have no
 * effect, and no packet is modified here.
 */
package com.mellavo.interlinking.listener;

import android.content.Intent;

import com.mellavo.interlinking.application.IMApplication;

import org.jivesoftware.smack.PacketInterceptor;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;

/**
 * Watches the packets this user sends and announces his own roster changes: removing a friend
 * ("entriesDeleted"), accepting a friend ("entriesAdded") and accepting a group request
 * ("addGroup").
 */
public class MessageInterceptor implements PacketInterceptor {

	@Override
	public void interceptPacket(Packet packet) {
		if (packet instanceof RosterPacket) {
			for (RosterPacket.Item item : ((RosterPacket) packet).getRosterItems()) {
				if (item.getItemType() == RosterPacket.ItemType.remove) {
					Intent intent = new Intent("entriesDeleted");
					intent.putExtra("fromJid", item.getUser());
					IMApplication.imApplication.sendBroadcast(intent);
				}
			}
		} else if (packet instanceof Presence
				&& ((Presence) packet).getType() == Presence.Type.subscribed) {
			Object groupId = packet.getProperty("groupId");
			Intent intent;
			if (groupId != null) {
				intent = new Intent("addGroup");
				intent.putExtra("groupId", groupId.toString());
			} else {
				intent = new Intent("entriesAdded");
				// For an outgoing answer the friend is the recipient, so getTo, not getFrom, names
				// the new entry.
				intent.putExtra("fromJid", packet.getTo());
			}
			IMApplication.imApplication.sendBroadcast(intent);
		}
	}
}
