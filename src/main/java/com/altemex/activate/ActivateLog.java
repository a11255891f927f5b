/*
 * Writes Android log messages under one fixed tag at error, warning, info or verbose level, but
 * only while the shared static debugEnabled flag is true.
 */
package com.altemex.activate;

import android.util.Log;

public class ActivateLog {
	public static boolean debugEnabled = false;

	public static void logError(String msg) {
		if (debugEnabled)
			Log.e("USCActivate", msg);
	}

	public static void logWarning(String msg) {
		if (debugEnabled)
			Log.w("USCActivate", msg);
	}

	public static void logInfo(String msg) {
		if (debugEnabled)
			Log.i("USCActivate", msg);
	}
	public static void logVerbose(String msg) {
		if (debugEnabled)
			Log.v("USCActivate", msg);
	}
}
