package com.altemex.activate;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.gardario.pvr.sign.Signer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Device values for the activation request. Every getter gives "" when the value cannot be read.
 */
public class DeviceInfo {
	public static final String PREFS_NAME = "activate_device";

	/**
	 * The code stored under "UDID"; a new one is made and stored when there is none.
	 */
	public static String getDeviceCode(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String code = prefs.getString("UDID", "");
		if (code.length() == 0) {
			code = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("UDID", code).commit();
		}
		return code;
	}

	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return orEmpty(tm.getDeviceId());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getAppVersion(Context context) {
		try {
			return orEmpty(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getFeature() {
		return orEmpty(Build.FINGERPRINT);
	}

	public static String getMacAddress(Context context) {
		WifiInfo info = wifiInfo(context);
		return info == null ? "" : orEmpty(info.getMacAddress());
	}

	public static String getWifiSsid(Context context) {
		WifiInfo info = wifiInfo(context);
		return info == null ? "" : orEmpty(info.getSSID());
	}

	public static String getTelecomOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return orEmpty(tm.getNetworkOperatorName());
	}

	static String sign(Activator activator, String secret) {
		return sign(secret, activator.getAppKey(), activator.getDeviceCode(), activator.getPackageName(),
				activator.getFeature(), activator.getPassportId(), activator.getPassportToken());
	}

	/**
	 * Signs the values that identify the app and the device with the app secret (Signer).
	 */
	public static String sign(String secret, String appKey, String deviceCode, String packageName,
			String feature, String passportId, String passportToken) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appKey", appKey);
		params.put("deviceCode", deviceCode);
		params.put("pkgName", packageName);
		params.put("feature", feature);
		params.put("passportId", passportId);
		params.put("passportToken", passportToken);
		return Signer.sign(params, secret);
	}

	private static WifiInfo wifiInfo(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm == null ? null : wm.getConnectionInfo();
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}
}
