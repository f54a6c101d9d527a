package com.mellavo.interlinking.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.xmpp.XmppConnection;

/**
 * Receives "ReLogin" (the chat connection dropped) and signs the saved user in to the chat server
 * again, on a background thread.
 */
public class LoginReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final Context appContext = context.getApplicationContext();
		final String userId = PreferenceUtil.readLongValue(appContext, "userId") + "";
		final String sessionId = PreferenceUtil.readStringValue(appContext, "sessionId");
		if (userId.equals("0") || TextUtils.isEmpty(sessionId)) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				XmppConnection.getInstance().login(userId, sessionId, appContext);
			}
		}.start();
	}
}
