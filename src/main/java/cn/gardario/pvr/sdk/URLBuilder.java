/*
 * Builds signed talk request URLs for the service path "/service/iss" under a domain held in the
 * instance. getTalkUrl hands the V1 parameter set to TalkUrlV1, and getTalkUrl2 hands the V2 set,
 * plus the city and the current time, to TalkUrlV2. mUrlDomain is shared state: it is decoded from
 * one of the two int tables only while it is null or empty. So the first call, or setDomain, fixes
 * the domain for later calls. Each call overwrites mVersion and mGPS with its arguments.
 */
package cn.gardario.pvr.sdk;

import cn.gardario.pvr.talkv1.TalkUrlV1;
import cn.gardario.pvr.talkv2.TalkUrlV2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class URLBuilder {

	public final static String TAG = "URLBuilder";
	public static final int SERVERURL[] = { -105, -119, -121, -119, -67, -58,
			-60, -125, -125, -136, -67, -127, -130, -145, -140, -136, -132,
			-136, -83, -138, -151, -101, -101, -95, -105, -101 };
	public static final int SERVERURL2[] = { -105, -119, -121, -119, -67, -58,
			-60, -130, -116, -65, -125, -128, -143, -138, -134, -130, -134,
			-81, -136, -149 };
	private static final String URL_HEADER = "/service/iss";
	/**
	 * The pattern gives second precision, formatted with the default locale.
	 */
	private static final SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private String mUrlDomain = "";
	private String mAppKey = "";
	private String mSecret = "";
	private String mUDID = "";
	private String mVersion = "";
	private String mGPS = "";
	private String mCity = "";

	public URLBuilder(String appKey, String secret, String udid) {
		this.mAppKey = appKey;
		this.mSecret = secret;
		this.mUDID = udid;
	}

	public String getTalkUrl(String ver, String text, String hashcode,
			String version, String gps) {
		if (mUrlDomain == null || mUrlDomain.equals("")) {
			// Once set here, the domain stays set, so a later getTalkUrl2 call does not decode
			// SERVERURL2.
			mUrlDomain = DeEncrypt(SERVERURL);
		}
		mVersion = version;
		mGPS = gps;
		String url = TalkUrlV1.buildTalkUrl(mUrlDomain + URL_HEADER, mAppKey,
				mSecret, mUDID, mVersion, mGPS, ver, text, hashcode);
		return url;
	}

	public String getTalkUrl2(String ver, String text, String hashcode,
			String version, String gps) {
		if (mUrlDomain == null || mUrlDomain.equals("")) {
			mUrlDomain = DeEncrypt(SERVERURL2);
		}
		mVersion = version;
		mGPS = gps;
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// The timestamp is taken at build time and is signed along with the other parameters as
		// "time".
		String time = mDateFormat.format(curDate);
		String url = TalkUrlV2.buildTalkUrl(mUrlDomain + URL_HEADER, mAppKey,
				mSecret, mUDID, mVersion, mGPS, ver, text, hashcode, mCity,
				time);
		return url;
	}

	public void setGps(String gps) {
		this.mGPS = gps;
	}

	public void setDomain(String domain) {
		this.mUrlDomain = domain;
	}

	/**
	 * Only getTalkUrl2 sends the city; the default empty string is signed and sent as "city=".
	 */
	public void setCity(String city) {
		this.mCity = city;
	}

	/**
	 * Each char is the bitwise complement of the value minus twice its index, cut to 16 bits by
	 * the cast. For example, {-66, -68} gives 65 and 67-2=65, i.e. "AA".
	 */
	public static String DeEncrypt(int data[]) {
		char realData[] = new char[data.length];
		for (int i = 0; i < data.length; i++) {
			realData[i] = (char) (~data[i] - i - i);
		}
		return new String(realData);
	}

}
