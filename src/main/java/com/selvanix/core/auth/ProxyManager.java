/*
 * Keeps one process-wide HTTP proxy and persists the proxy settings held in ProxyConfig.
 * loadProxyInfo copies saved preferences into ProxyConfig, and updateProxy then builds the Proxy
 * from ProxyConfig. getProxy returns that proxy, which stays null until updateProxy has run with a
 * host set. The proxy is static, so it is shared by every ProxyManager. The app key and secret are
 * stored Base64-encoded in the default SharedPreferences.
 */
package com.selvanix.core.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.selvanix.core.util.NetworkState;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class ProxyManager {
	private static ProxyManager instance;
	private static Proxy proxy = null;
	public static final String KEY_PROXY_OPEN = "key_proxy_opened";
	public static final String KEY_PROXY_HOST = "key_proxy_host";
	public static final String KEY_PROXY_PORT = "key_proxy_port";
	public static final String KEY_PROXY_APPKEY = "key_proxy_app_key";
	public static final String KEY_PROXY_APPSECRET = "key_proxy_app_secret";

	public static ProxyManager getInstance() {
		if (instance == null) {
			instance = new ProxyManager();
		}

		return instance;
	}

	public void updateProxy() {
		// Only replaces the proxy when a host is configured
		InetSocketAddress inetSocketAddress = null;
		if (!TextUtils.isEmpty(ProxyConfig.hostDomain)) {
			// createUnresolved leaves the DNS lookup of the proxy host to connection time.
			inetSocketAddress = InetSocketAddress.createUnresolved(ProxyConfig.hostDomain, ProxyConfig.hostPort);
		}
		// An empty host leaves any earlier proxy in place rather than clearing it.
		if (inetSocketAddress != null) {
			proxy = new Proxy(Proxy.Type.HTTP, inetSocketAddress);
		}
	}

	public boolean needProxy(Context context) {
		boolean needProxy = false;
		// True only when NetworkState.getConnectState returns 2 and ProxyConfig has the proxy
		// switched on.
		if (NetworkState.getConnectState(context) == 2 && ProxyConfig.isIsProxyOpened()) {
			needProxy = true;
		}
		return needProxy;
	}

	public Proxy getProxy() {
		return proxy;
	}
	
	public boolean isProxyOpened() {
		return ProxyConfig.isIsProxyOpened();
	}

	public void saveProxyInfo(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(KEY_PROXY_OPEN, ProxyConfig.isIsProxyOpened());
		edit.putString(KEY_PROXY_HOST, ProxyConfig.hostDomain);
		edit.putInt(KEY_PROXY_PORT, ProxyConfig.hostPort);
		// A null appKey or appSecret throws NullPointerException before commit, so nothing is
		// saved. Flag 0 is Base64.DEFAULT.
		edit.putString(KEY_PROXY_APPKEY, Base64.encodeToString(ProxyConfig.appKey.getBytes(), 0));
		edit.putString(KEY_PROXY_APPSECRET, Base64.encodeToString(ProxyConfig.appSecret.getBytes(), 0));
		edit.commit();
	}

	public boolean loadProxyInfo(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean proxyOpenFlag = prefs.getBoolean(KEY_PROXY_OPEN, false);
		// With no saved open flag, ProxyConfig is left untouched and false is returned.
		if (proxyOpenFlag) {
			ProxyConfig.setIsProxyOpened(prefs.getBoolean(KEY_PROXY_OPEN, false));
			ProxyConfig.hostDomain = prefs.getString(KEY_PROXY_HOST, "");
			ProxyConfig.hostPort = prefs.getInt(KEY_PROXY_PORT, 0);
			String keyString = prefs.getString(KEY_PROXY_APPKEY, "");
			String secretString = prefs.getString(KEY_PROXY_APPSECRET, "");
			// Empty stored values keep the current key and secret in ProxyConfig.
			if (!TextUtils.isEmpty(keyString)) {
				ProxyConfig.appKey = new String(Base64.decode(keyString, 0));
			}
			if (!TextUtils.isEmpty(secretString)) {
				ProxyConfig.appSecret = new String(Base64.decode(secretString, 0));
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only the stored preferences are removed; ProxyConfig and the built proxy stay as they are.
	 */
	public void clearProxyInfo(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.remove(KEY_PROXY_OPEN);
		edit.remove(KEY_PROXY_HOST);
		edit.remove(KEY_PROXY_PORT);
		edit.remove(KEY_PROXY_APPKEY);
		edit.remove(KEY_PROXY_APPSECRET);
		edit.commit();
	}
}
