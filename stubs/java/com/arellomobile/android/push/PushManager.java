package com.arellomobile.android.push;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the legacy push SDK's PushManager (com.arellomobile.android.push, GCM era), which
 * no registry serves. It talks to no push service: it records start-up and registration, and
 * deliverMessage sends the broadcast the SDK sends when a push arrives, so a test can send one.
 */
public class PushManager {
	// intent extras of the SDK's events
	public static final String PUSH_RECEIVE_EVENT = "PUSH_RECEIVE_EVENT";
	public static final String REGISTER_EVENT = "REGISTER_EVENT";
	public static final String UNREGISTER_EVENT = "UNREGISTER_EVENT";
	public static final String REGISTER_ERROR_EVENT = "REGISTER_ERROR_EVENT";
	public static final String UNREGISTER_ERROR_EVENT = "UNREGISTER_ERROR_EVENT";

	private static PushManager instance;

	private final Context context;
	private boolean started;
	private boolean registered;

	private PushManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushManager getInstance(Context context) {
		// one per application, so a new application (as in each test) starts unregistered
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new PushManager(context);
		return instance;
	}

	public void onStartup(Context context) throws Exception {
		started = true;
	}

	public void registerForPushNotifications() {
		registered = true;
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isRegistered() {
		return registered;
	}

	/** The payload the app reads: {"title":..,"userdata":"{\"noteid\":..}"}. */
	public static String message(String title, String noteId) throws JSONException {
		JSONObject userdata = new JSONObject().put("noteid", noteId);
		return new JSONObject().put("title", title).put("userdata", userdata.toString()).toString();
	}

	/**
	 * Broadcasts json as a received push: action "<package>.action.PUSH_MESSAGE_RECEIVE", extra
	 * BasePushMessageReceiver.JSON_DATA_KEY.
	 */
	public void deliverMessage(String json) {
		Intent intent = new Intent(context.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
		intent.putExtra(BasePushMessageReceiver.JSON_DATA_KEY, json);
		context.sendBroadcast(intent);
	}
}
