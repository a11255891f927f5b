/*
 * Holds a default location string, a private SharedPreferences store named currentLocation, and a
 * time zone fixed at GMT+8.
 */
package com.altemex.sim.userinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.altemex.sim.common.service.alartservice.db.TaskChangeObservable;
import com.altemex.sim.res.ResUtil;

import java.util.TimeZone;

public class LocationHelper extends TaskChangeObservable {
	
	public static String defaultLocation = "unknown";

	/**
	 * Opened during class initialization, so ResUtil must already hold a context when this class
	 * is first touched.
	 */
	private static SharedPreferences preferences = ResUtil.getContext()
			.getSharedPreferences("currentLocation", Context.MODE_PRIVATE);
	private static SharedPreferences.Editor preferenceEditor = preferences.edit();
	
	private static LocationHelper instance = null;

	public static TimeZone getTimeZone() {
		// Always GMT+8, whatever zone the device is set to.
		return TimeZone.getTimeZone("GMT+8:00");
	}

}
