// Stand-in for the speech engine's log helper (com.altemex.common, not in the tree): one-line
// statics over android.util.Log.
package com.altemex.common;

import android.util.Log;

public class Logger {
    private static final String TAG = "SpeechEngine";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
