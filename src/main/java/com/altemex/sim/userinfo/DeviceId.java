/*
 * Returns a per-installation id from InstallationId rather than a hardware id. The build serial is
 * read only to be stored and logged, and the OS version comes from Build.VERSION.RELEASE.
 */
package com.altemex.sim.userinfo;

import android.os.Build;

import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.InstallationId;
import com.altemex.sim.util.Logger2;

public class DeviceId {
	
	static String serial = null;
	
	public static String getDeviceId(){
		serial = Build.SERIAL;
		
		Logger2.verbose("Device", "mImei =" + serial);
		return InstallationId.getInstallationId(ResUtil.getContext());
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

}
