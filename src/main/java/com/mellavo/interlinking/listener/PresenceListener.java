/*
 * Handles incoming presence packets of the four subscription types and ignores all others. Each
 * one is first reported as "newFriend", or as "groupApplyInvite" when it has a groupId property,
 * carrying the type name and sender. A subscribed or unsubscribe packet then sends a second
 * broadcast that adds or removes the friend or group.
 */
package com.mellavo.interlinking.listener;

import android.content.Intent;

import com.mellavo.interlinking.application.IMApplication;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * Turns incoming friend and group requests and answers into broadcasts: "newFriend", or
 * "groupApplyInvite" when the presence carries a "groupId" property; a friend's answer also gives
 * "entriesAdded"/"entriesDeleted", a group's "addGroup"/"deleteGroup".
 */
public class PresenceListener implements PacketListener {

	@Override
	public void processPacket(Packet packet) {
		if (!(packet instanceof Presence)) {
			return;
		}
		Presence.Type type = ((Presence) packet).getType();
		if (type != Presence.Type.subscribe && type != Presence.Type.subscribed
				&& type != Presence.Type.unsubscribe && type != Presence.Type.unsubscribed) {
			return;
		}
		// A missing sender is sent as an empty string, so the extra is never null.
		String from = packet.getFrom() == null ? "" : packet.getFrom();
		Object groupId = packet.getProperty("groupId");

		Intent intent = new Intent(groupId != null ? "groupApplyInvite" : "newFriend");
		// type.name() gives the enum constant's name, such as "subscribed", for receivers to
		// compare.
		intent.putExtra("presenceType", type.name());
		intent.putExtra("presenceFrom", from);
		if (groupId != null) {
			intent.putExtra("groupId", groupId.toString());
		}
		IMApplication.imApplication.sendBroadcast(intent);

		// Only subscribed and unsubscribe change the lists; subscribe and unsubscribed leave
		// change null and send nothing more.
		Intent change = null;
		if (groupId != null) {
			if (type == Presence.Type.subscribed) {
				change = new Intent("addGroup");
			} else if (type == Presence.Type.unsubscribe) {
				change = new Intent("deleteGroup");
			}
			if (change != null) {
				change.putExtra("groupId", groupId.toString());
			}
		} else {
			if (type == Presence.Type.subscribed) {
				change = new Intent("entriesAdded");
			} else if (type == Presence.Type.unsubscribe) {
				change = new Intent("entriesDeleted");
			}
			if (change != null) {
				change.putExtra("fromJid", from);
			}
		}
		if (change != null) {
			IMApplication.imApplication.sendBroadcast(change);
		}
	}
}
