/*
 * Holds a version name and code that VersionUtil saves as JSON. Only the code has a getter; the
 * name is read back only through toString().
 */
package com.altemex.sim.version;

public class VersionInfo{
	private String versionName;
	private int versionCode;


	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("VersionInfo [versionName=").append(versionName)
				.append(", versionCode=").append(versionCode).append("]");
		return sb.toString();
	}
}
