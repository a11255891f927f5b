/*
 * Caches whether the device has a connected active network in a static flag that starts at 1,
 * meaning connected. isConnected reads only the cached flag. refreshConnectionState asks
 * ConnectivityManager again, stores 1 or 0, and broadcasts an intent when the value changes.
 */
package com.altemex.activate;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	private static int connectionState = 1;

	public static boolean isConnected() {
		return connectionState > 0;
	}

	public static boolean refreshConnectionState(Context context) {
		int oldState = connectionState;
		// A null context counts as no network, so the flag drops to 0 but no broadcast is sent.
		if (hasActiveNetwork(context))
			connectionState = 1;
		else
			connectionState = 0;

		// Announce changes of the connection state
		if (oldState != connectionState && context != null) {
		 context.sendBroadcast(new Intent(
		 "cn.gardario.intent.action.CONNECTIVITY_CHANGE"));
		}
		return connectionState > 0;
	}

	public static boolean hasActiveNetwork(Context context) {
		if (null == context) {
			return false;
		}

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo i = cm.getActiveNetworkInfo();
		if (i != null && i.isConnected())
			return true;

		return false;
	}
}
