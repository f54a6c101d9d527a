/*
 * Keeps one ConnectionListener on the XMPP connection. onCreate registers for every Connection
 * created later, onStartCommand attaches to the connection XmppConnection already holds, and
 * onDestroy detaches both. Only connectionClosedOnError acts, broadcasting an Intent with the
 * action "ReLogin"; the other events do nothing. START_STICKY asks Android to recreate the service
 * if it is killed.
 */
package com.mellavo.interlinking.views;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mellavo.interlinking.xmpp.XmppConnection;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.ConnectionListener;

/**
 * Background service of the old chat: while it runs it watches the chat connection and sends
 * "ReLogin" when the connection drops on an error.
 */
public class IMService extends Service {

	private final ConnectionListener connectionListener = new ConnectionListener() {
		@Override
		public void connectionClosed() {
		}

		@Override
		public void connectionClosedOnError(Exception e) {
			sendBroadcast(new Intent("ReLogin"));
		}

		@Override
		public void reconnectingIn(int seconds) {
		}

		@Override
		public void reconnectionSuccessful() {
		}

		@Override
		public void reconnectionFailed(Exception e) {
		}
	};

	private final ConnectionCreationListener creationListener = new ConnectionCreationListener() {
		@Override
		public void connectionCreated(Connection connection) {
			watch(connection);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// The creation listener is registered statically on Connection, so it must be removed in
		// onDestroy.
		Connection.addConnectionCreationListener(creationListener);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The connection may have been opened before this service started.
		watch(XmppConnection.getInstance().getConnection2());
		return START_STICKY;
	}

	private void watch(Connection connection) {
		if (connection != null) {
			// Removing before adding means a repeat watch on the same connection, from
			// onStartCommand or from a creation callback, leaves a single registration.
			connection.removeConnectionListener(connectionListener);
			connection.addConnectionListener(connectionListener);
		}
	}

	@Override
	public void onDestroy() {
		// Only the connection current at this point is detached. A connection replaced earlier
		// keeps the listener.
		Connection.removeConnectionCreationListener(creationListener);
		Connection connection = XmppConnection.getInstance().getConnection2();
		if (connection != null) {
			connection.removeConnectionListener(connectionListener);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service runs only through startService.
		return null;
	}
}
