package com.arellomobile.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the legacy push SDK's message receiver: every broadcast it gets is handed to
 * onMessageReceive; the payload is in the extra JSON_DATA_KEY.
 */
public abstract class BasePushMessageReceiver extends BroadcastReceiver {
	public static final String JSON_DATA_KEY = "pw_data_json_string";

	@Override
	public final void onReceive(Context context, Intent intent) {
		onMessageReceive(intent);
	}

	protected abstract void onMessageReceive(Intent intent);
}
