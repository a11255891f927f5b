/*
 * Holds the app credentials, Android context, result listener and three timeouts that start at the
 * class constants.
 */
package com.belleto.sdk;

import android.content.Context;

public class BelletoConfig {
	/**
	 * Defaults work out to 3072 start, 5120 resume and 15360 stop.
	 */
	static final int STARTTIMEOUT = 1024 * 3;
	static final int RESUMETIMEOUT = 1024 * 5;
	static final int DURATION = 15360;
	static final int STOPTIMEOUT = DURATION;

	public String appkey;
	public String appSecret;
	public Context context;
	public int startTimeout = STARTTIMEOUT;
	public int resumeTimeout = RESUMETIMEOUT;
	public int stopTimeout = STOPTIMEOUT;
	public BelletoListener listener;
}
