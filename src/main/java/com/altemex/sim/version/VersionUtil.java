/*
 * Compares the app's build version with one saved in shared preferences. The build values are read
 * from BuildConfig by reflection, falling back to 1 and 1.1.0. The saved copy is a VersionInfo
 * stored as JSON under a single file and key. loadVersionInfo falls back to code -1, so a first
 * run counts as new. Every preferences call needs the context that ResUtil holds.
 */
package com.altemex.sim.version;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.altemex.sim.BuildConfig;
import com.altemex.sim.res.ResUtil;

import java.lang.reflect.Field;

public class VersionUtil {
	/**
	 * Get Local build.gradle versionCode
	 * @return Integer
	 */
	public static int getLocalVersionCode() {
		int versionCode = 1;
		try {
			Field field = BuildConfig.class.getDeclaredField("VERSION_CODE");
			field.setAccessible(true);
			// The field is static, so the object passed to get is ignored.
			versionCode = (Integer) field.get(BuildConfig.class);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Get Local build.gradle versionName
	 * @return String
	 */
	public static String getLocalVersionName() {
		String versionName = "1.1.0";
		try {
			Field field = BuildConfig.class.getDeclaredField("VERSION_NAME");
			field.setAccessible(true);
			versionName = (String) field.get(BuildConfig.class);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 本地版本号是否高于保存的版本号
	 * @return boolean
	 */
	public static boolean hasNewVersion() {
		boolean isUpdate = false;
		try {
			VersionInfo versionInfo = loadVersionInfo();
			int srcvs = getLocalVersionCode();
			// Example: saved 3 and build 4 give true; with nothing saved, -1 makes any build code
			// of 0 or more true.
			isUpdate = srcvs > versionInfo.getVersionCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isUpdate;
	}

	/**
	 * 保存版本信息到本地
	 */
	public static void saveVersionInfo(VersionInfo versionInfo) {
		try {
			Context context = ResUtil.getContext();
			final String PREFS_NAME = "SIM_SAVE_VERSION";
			final String PREFS_VERSION = "SIM_SAVE_VERSION";
			final Gson gson = new Gson();
			SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
			edit.putString(PREFS_VERSION, gson.toJson(versionInfo));
			// commit writes synchronously and its result is not checked.
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 本地版本号变化时更新保存的版本信息
	 */
	public static void refreshVersionInfo() {
		VersionInfo vs = loadVersionInfo();
		int srcvs = getLocalVersionCode();
		// It uses != rather than >, so a lower build code also rewrites the saved copy.
		if (vs.getVersionCode() != srcvs) {
			vs.setVersionCode(getLocalVersionCode());
			vs.setVersionName(getLocalVersionName());
			saveVersionInfo(vs);
		}
	}

	/**
	 * 读取保存的本地VersionInfo对象
	 * @return versionInfo
	 */
	public static VersionInfo loadVersionInfo() {
		VersionInfo versionInfo = null;
		try {
			Context context = ResUtil.getContext();
			Gson gson = new Gson();
			final String PREFS_NAME = "SIM_SAVE_VERSION";
			final String PREFS_VERSION = "SIM_SAVE_VERSION";
			SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			String goon = preferences.getString(PREFS_VERSION, "");
			// Gson returns null for the empty default, and the block below handles that.
			versionInfo = gson.fromJson(goon, VersionInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (versionInfo == null){
			versionInfo =new VersionInfo();
			versionInfo.setVersionCode(-1);
		}
		return versionInfo;
	}
}
