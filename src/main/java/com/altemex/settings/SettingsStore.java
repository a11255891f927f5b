/*
 * Single shared settings object whose methods all pass straight to the Activator base class,
 * adding no logic of their own.
 */
package com.altemex.settings;

import android.content.Context;

import com.altemex.activate.Activator;

public class SettingsStore extends Activator {

	private static SettingsStore instance = null;

	private SettingsStore(Context c, String appKey) {
		super(c, appKey);
	}

	/**
	 * Only the first call constructs the instance; later calls return it and ignore their context
	 * and appKey arguments.
	 */
	public static SettingsStore getInstance(Context c, String appKey) {
		if (instance == null) {
			instance = new SettingsStore(c, appKey);
		}
		return instance;
	}

	/**
	 * Overrides below change no behaviour and exist only to expose the base class methods through
	 * this type.
	 */
	@Override
	public void request(String userId) {
		super.request(userId);
	}

	/**
	 * 获取App Key。
	 */
	@Override
	public String getAppKey() {
		return super.getAppKey();
	}

	/**
	 * 设置App Key。
	 */
	@Override
	public void setAppKey(String newKey) {
		super.setAppKey(newKey);
	}

	/**
	 * 设置App Secret。
	 */
	@Override
	public void setAppSecret(String newKey) {
		super.setAppSecret(newKey);
	}

	/**
	 * 获取间接App Key（设备码）。
	 */
	@Override
	public String getDeviceCode() {
		return super.getDeviceCode();
	}

	/**
	 * 设置App Key（设备码）。
	 */
	@Override
	public void setDeviceCode(String newKey) {
		super.setDeviceCode(newKey);
	}

	/**
	 * 存储IMEI码
	 */
	@Override
	public void setImei(String newImei) {
		super.setImei(newImei);
	}

	/**
	 * 存储App Version
	 */
	@Override
	public void setAppVersion(String version) {
		super.setAppVersion(version);
	}

	/**
	 * 存储当前应用程序特征码。
	 */
	@Override
	public void setFeature(String feature) {
		super.setFeature(feature);
	}

	@Override
	public String getPackageName() {
		return super.getPackageName();
	}

	/**
	 * 存储App包名
	 */
	@Override
	public void setPackageName(String packageName) {
		super.setPackageName(packageName);
	}

	@Override
	public void setMacAddress(String macAddress) {
		super.setMacAddress(macAddress);
	}

	@Override
	public void setWifiSsid(String wifiSsid) {
		super.setWifiSsid(wifiSsid);
	}

	@Override
	public void setTelecomOperator(String operator) {
		super.setTelecomOperator(operator);
	}

	@Override
	public String getPassportId() {
		return super.getPassportId();
	}

	@Override
	public void setPassportId(String newId) {
		super.setPassportId(newId);
	}

	@Override
	public String getPassportToken() {
		return super.getPassportToken();
	}

	@Override
	public void setPassportToken(String newToken) {
		super.setPassportToken(newToken);
	}

	@Override
	public void setMemo(String memo) {
		super.setMemo(memo);
	}

	@Override
	public void setDebug(boolean enabled) {
		super.setDebug(enabled);
	}

}
