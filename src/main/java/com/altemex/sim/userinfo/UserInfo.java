/*
 * Lazily created singleton holding user profile fields. Only userId can be read here, and toString
 * renders every field.
 */
package com.altemex.sim.userinfo;

public class UserInfo  {

	private static UserInfo instance = null;
	private int version;
	private String userId;
	private String userName;
	private String userIcon;
	private long expiresInTime;
	private String userGender;
	private long accreditTime;

	private UserInfo() {
	}

	/**
	 * Creates the instance on first use; all fields start at their defaults, so getUserId returns
	 * null until something sets it.
	 */
	public static UserInfo getInstance() {
		if (instance == null) {
			instance = new UserInfo();
		}
		return instance;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public String toString() {
		return "UserInfo [userId=" + userId + ", userName=" + userName
				+ ", userIcon=" + userIcon + ", ExpiresInTime="
				+ expiresInTime + ", userGender=" + userGender
				+ ", accreditTime=" + accreditTime + ", version=" + version
				+ "]";
	}
	
}
