package com.selvanix.core.util;

import android.util.Log;

/**
 * The SDK's log. Off until enableLog(true); the switch is static.
 */
public class Logger2 {
    private static final String TAG = "xiami";
    private static boolean enabled = false;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        if (enabled) Log.v(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (enabled) Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (enabled) Log.e(TAG, String.valueOf(msg));
    }
}
