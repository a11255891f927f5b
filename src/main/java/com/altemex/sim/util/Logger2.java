/*
 * Static wrappers around android.util.Log. Each one writes only when its Log priority is at or
 * above level, which is set to VERBOSE, so every call passes. The Format variants render String[]
 * arguments as bracketed lists, apply String.format, and prefix the calling thread's id. enabled
 * is not read by any method here.
 */
package com.altemex.sim.util;

import android.util.Log;

public class Logger2 {
    
	/**
	 * Compared against android.util.Log priorities; raising it to Log.WARN, for example, silences
	 * verbose, debug and info.
	 */
	private static int level = Log.VERBOSE;
	public static boolean enabled = false;

	public static void verbose(String tag, String msg) {
		if (level <= Log.VERBOSE) {
			Log.v(tag, msg);
		}
	}
	
	public static void verboseFormat(String tag, String msg, Object...params) {
		if (level <= Log.VERBOSE) {
			Log.v(tag, formatMessage(msg, params));
		}
	}
	
	public static void debug(String tag, String msg) {
		if (level <= Log.DEBUG) {
			Log.d(tag, msg);
		}
	}
	
	public static void debugFormat(String tag, String msg, Object...params) {
		if (level <= Log.DEBUG) {
			Log.d(tag, formatMessage(msg, params));
		}
	}
	
	public static void info(String tag, String msg) {
		if (level <= Log.INFO) {
			Log.i(tag, msg);
		}
	}
	
	public static void warn(String tag, String msg) {
		if (level <= Log.WARN) {
			Log.w(tag, msg);
		}
	}
	
	public static void error(String tag, String msg) {
		if (level <= Log.ERROR) {
			Log.e(tag, msg);
		}
	}


	/**
	 * Joins the elements with a comma and a space: {"a","b"} becomes [a, b], and an empty array
	 * becomes [].
	 */
	private static String formatArray(String[] data) {
		if (data.length == 0) {
			return "[]";
		}
		
		StringBuilder builder = new StringBuilder("[");
		int last = data.length - 1;
		for (int i = 0; i < last; i++) {
			builder.append(data[i]);
			builder.append(", " );
		}
		builder.append(data[last]);
		builder.append("]");
		return builder.toString();
	}
	
	private static String formatMessage(String msg, Object...params) {
		for (int i = 0; i < params.length; i++) {
			// The array is replaced inside params, which is the caller's varargs array.
			if (params[i] instanceof String[]) {
				 params[i] = formatArray((String[])params[i]);
			}
		}
		
		// For example, debugFormat(tag, "%s=%d", "x", 3) on thread 12 logs [12] x=3.
		String formated = String.format(msg, params);
		return "[" + Thread.currentThread().getId() + "] " + formated;
	}
	
}
