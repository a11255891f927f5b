/*
 * Holds shared SDK constants: the open-app action and storage paths built from the external
 * storage directory.
 */
package com.ximalaya.ting.android.opensdk.constants;

import android.os.Environment;

public class ConstantsOpenSdk {
	public static String OPEN_APP_ACTION = "iting://open";

	public final static boolean isDebug = true;
	public final static boolean isRelease = !isDebug;
	/**
	 * Read once when the class loads, with the ads folder below it.
	 */
	public final static String APP_BASE_DIR = Environment.getExternalStorageDirectory() + "/ting";

	public final static String ADS_DIR = APP_BASE_DIR + "/ads";
}
