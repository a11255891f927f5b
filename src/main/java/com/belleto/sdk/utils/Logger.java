/*
 * Wraps android.util.Log so nothing is logged unless the static print flag, false at start, is
 * set; v and e also catch and print any exception from Log, while i and d do not.
 */
package com.belleto.sdk.utils;

import android.util.Log;

public final class Logger {
  public static boolean print = false;

  public static void v(String tag, String message) {
    if (print) {
      try {
        Log.v(tag, message);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void e(String tag, String message) {
    if (print) {
      try {
        Log.e(tag, message);
      } catch (Exception e) {

        e.printStackTrace();
      }
    }
  }

  public static void i(String tag, String message) {
    if (print) {
      Log.i(tag, message);
    }
  }

  public static void d(String tag, String message) {
    if (print) {

      Log.d(tag, message);
    }
  }

}
