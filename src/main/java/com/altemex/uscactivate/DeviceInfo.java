/*
 * Delegates every device read and the signing to the activate package's DeviceInfo, except the
 * device code. For that one a static field holds a value saved through saveDeviceCode, and
 * readDeviceCode prefers it over the parent's. resetDeviceCode clears the field and the stored
 * UDID entry.
 */
package com.altemex.uscactivate;

import android.content.Context;

/**
 * The activate package's DeviceInfo under this package's names, plus a kept copy of the device
 * code that setDeviceCode saves.
 */
class DeviceInfo {
	static final String PREFS_NAME = com.altemex.activate.DeviceInfo.PREFS_NAME;

	/**
	 * Process-wide and not synchronized; null means nothing is saved.
	 */
	private static String deviceCode;

	static String readDeviceCode(Context context) {
		// Copied to a local once so the null check and the return see the same value even if a
		// reset happens in between.
		String code = deviceCode;
		return code != null ? code : com.altemex.activate.DeviceInfo.getDeviceCode(context);
	}

	static void resetDeviceCode(Context context) {
		deviceCode = null;
		// Removes only the UDID key from the PREFS_NAME file. commit writes synchronously, and its
		// boolean result is ignored.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove("UDID").commit();
	}

	static void saveDeviceCode(String code) {
		deviceCode = code;
	}

	static String readImei(Context context) {
		return com.altemex.activate.DeviceInfo.getImei(context);
	}

	static String readAppVersion(Context context) {
		return com.altemex.activate.DeviceInfo.getAppVersion(context);
	}

	static String readPackageName(Context context) {
		return com.altemex.activate.DeviceInfo.getPackageName(context);
	}

	static String readFeature() {
		return com.altemex.activate.DeviceInfo.getFeature();
	}

	static String readMacAddress(Context context) {
		return com.altemex.activate.DeviceInfo.getMacAddress(context);
	}

	static String readWifiSsid(Context context) {
		return com.altemex.activate.DeviceInfo.getWifiSsid(context);
	}

	static String readTelecomOperator(Context context) {
		return com.altemex.activate.DeviceInfo.getTelecomOperator(context);
	}

	/**
	 * The secret comes first, then the activator's app key, device code, package name, feature,
	 * passport id and token, in that order.
	 */
	static String sign(Activator activator, String secret) {
		return com.altemex.activate.DeviceInfo.sign(secret, activator.getAppKey(), activator.getDeviceCode(),
				activator.getPackageName(), activator.getFeature(), activator.getPassportId(),
				activator.getPassportToken());
	}
}
