/*
 * Writes to the Android log under one tag, and only while the static enabled flag is true; the
 * flag starts false and Activator.setDebug turns it on.
 */
package com.altemex.uscactivate;

import android.util.Log;

public class Logger2 {
	public static boolean enabled = false;
	private static final String LOGTAG = "USCActivate";

	public static void error(String msg) {
		if (enabled) {
			Log.e(LOGTAG, msg);
		}
	}

	public static void warn(String msg) {
		if (enabled) {
			Log.w(LOGTAG, msg);
		}
	}

	public static void debug(String msg) {
		if (enabled) {
			Log.d(LOGTAG, msg);
		}
	}

	public static void info(String msg) {
		if (enabled) {
			Log.i(LOGTAG, msg);
		}
	}
}
