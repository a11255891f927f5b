/*
 * Returns the user id held by UserInfo, or the installation-based device id when that id is null.
 */
package com.altemex.sim.userinfo;

public class UserIdProvider {
	
	public static String getUserId() {
		if (UserInfo.getInstance().getUserId() != null) {
			return UserInfo.getInstance().getUserId();
		} else {
			return DeviceId.getDeviceId();
		}
	}
	
}
