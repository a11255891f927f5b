/*
 * Static proxy settings shared across the package. While the proxy is open, ApiClient and
 * TokenRequest send appKey and appSecret as basic auth. The private opened flag is read and
 * written through its two static accessors, and needProxy() ignores it.
 */
package com.selvanix.core.auth;

import android.content.Context;

public class ProxyConfig {

	public static String hostDomain = "";

	public static int hostPort = 8080;
	public static int tcpPort = 8143;

	public static String appKey = "";

	public static String appSecret = "";

	/**
	 * 运营商类型
	 */
	public static OperatorType operatorType = OperatorType.OTHER;

	private static boolean proxyOpened = false;


	public enum OperatorType{
		CMCC("移动") , //移动
		CUCC("联通"), //联通
		CTCC("电信"), //电信
		OTHER("其他"); //其他
		private String label = "";
		private OperatorType(String label){
			this.label = label;
		}

		public String getName(){
			return label;
		}
	}

	/**
	 * 判断当前是否允许走代理，true：允许，false：不允许
	 */
	public boolean needProxy(Context context){
		// Returns false for any context.
		return false;
	}


	public static boolean isIsProxyOpened() {
		return proxyOpened;
	}


	public static void setIsProxyOpened(boolean ProxyOpened) {
		proxyOpened = ProxyOpened;
	}


}
