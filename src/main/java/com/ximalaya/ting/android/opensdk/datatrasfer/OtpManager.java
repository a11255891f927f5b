package com.ximalaya.ting.android.opensdk.datatrasfer;

/**
 * Keeps the one-time password the OTP service gave last, and when it expires.
 */
public class OtpManager {

	private static OtpManager singleton;

	private String otp;

	private long expireTime;

	public static synchronized OtpManager getInstanse() {
		if (singleton == null) {
			singleton = new OtpManager();
		}
		return singleton;
	}

	/**
	 * @param otp the new OTP
	 * @param expireIn its lifetime in seconds
	 */
	public synchronized void setOtp(String otp, long expireIn) {
		this.otp = otp;
		this.expireTime = System.currentTimeMillis() + expireIn * 1000;
	}

	public synchronized String getOtp() {
		return otp;
	}
}
