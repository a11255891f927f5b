/*
 * Static helpers for the SDK. They collect device and app facts into request options, classify the
 * active network and turn PCM16 bytes into a loudness level from 0 to 1. They also keep the server
 * address both in SharedPreferences and in BelletoSdk.IP_DEFAULT, and hand resampling, matrix
 * building and string encoding to the native DClientSessionWrapper. Several methods read or write
 * BelletoSdk statics, so the setters here change what later calls to GetOptions, getIp and the
 * HTTP code see.
 */
package com.belleto.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belleto.sdk.BelletoConfig;
import com.brirebex.musicclient.nativemethod.DClientSessionWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BelletoUtils {

  /**
   * Each call builds a new map, and "coordinate" is present only while BelletoSdk.IsLocation is
   * true.
   */
  public static Map<String, String> GetOptions(BelletoConfig config) {
    // signature is the joined MD5 hex of the app's signing certificates, or an empty string;
    // coordinate has the form (lat,lon), or (-1,-1).
    Map<String, String> options = new HashMap<String, String>();
    options.put("signature", getSign(config.context));
    options.put("deviceId", getUserid(config.context));
    options.put("device_model", getModel());
    options.put("device_os", getOS());
    options.put("pre_recorder", "0");
    options.put("app_version", getVersion(config.context));
    if (BelletoSdk.IsLocation) {
      options.put("coordinate", getAddress(config.context));
    }
    return options;
  }

	public static String getRecordHttp(String host,String port)
	{
		return "http://" + host + port;
	}
	
	protected static String getSign(Context context) {
		return MD5.getSign(context, context.getPackageName());
	}

	public static boolean isNetworkEnable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		// A network counts only when it is active, available and connected.
		if (netInfo == null || !netInfo.isAvailable() || !netInfo.isConnected()) {
			return false;
		}
		return true;
	}

	public static void setFileTagPartner(String partner) {
		BelletoSdk.TAG_PARTNER = partner;
	}

	public static void setRecordTagPartner(String partner) {
		BelletoSdk.SEARCH_PARTNER = partner;
	}

	/**
	 * Without an active network this returns NET_WIFI. Any mobile subtype other than GPRS, CDMA or
	 * EDGE, faster ones included, is reported as NET_3G.
	 */
	public static int getNetworkType(Context context) {
		int netType = BelletoSdk.NET_WIFI;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = BelletoSdk.NET_WIFI;
			} else {
				if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
					netType = BelletoSdk.NET_2G;
				} else {
					netType = BelletoSdk.NET_3G;
				}
			}
		}
		return netType;
	}

	/**
	 * 获取版本信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersion(Context context) {
		// The context is ignored; the value is the SDK version constant, not the app's version.
		return BelletoSdk.VERSION;
	}

	/**
	 * 获取手机IMEL码
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserid(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission and may return null.
		return telephonyManager.getDeviceId();
	}

	public static String getModel() {
		String deviceModel = Build.MODEL;
		// Spaces become underscores, so a model of A B C is sent as A_B_C.
		deviceModel = deviceModel.replaceAll(" ", "_");
		return deviceModel;
	}

	public static String getOS() {
		String systemVersion = Build.VERSION.RELEASE;
		return systemVersion;
	}

	
	 public static double computeDb(byte[] recordingData,int mSamplesRead){ 
		// calculate volume from every fourth 16-bit sample...
		float total = 0;
		float squareTotal = 0;
		short sample;
		float average;
		// One sample is read per 8 bytes: with mSamplesRead 1600, sampleCount is 200 and offsets
		// 0, 8, up to 1592 are read. Fewer than 8 bytes make sampleCount 0, and the divisions
		// below then give NaN.
		int sampleCount = mSamplesRead >> 3;

		for (int i = 0; i < sampleCount; i++) { // Short is 16bit signed..
			// Little-endian; the cast cuts off the high byte's sign extension, so bytes 0x10 and
			// 0xFF give -240.
			sample = (short)((recordingData[i << 3] & 0xFF) | (recordingData[(i << 3) + 1] << 8));
			// Branch-free absolute value: sample >> 15 is 0 or -1, so -240 becomes 240, and -32768
			// becomes 32768 in int.
			int magnitude = (sample ^ (sample >> 15)) - (sample >> 15);
			total += magnitude;
			squareTotal += (magnitude * magnitude);
		}
		average = total / sampleCount;

		// bias and normalize...
		float meanSquare = squareTotal / sampleCount;
		// Loudness is the variance of the magnitudes, so a steady offset alone gives 0.
		float variance = meanSquare - (average * average);

		// log10 is capped at 8 and scaled to 0..1: a variance of 999 gives log10(1000) = 3 and a
		// result of 0.375.
		return Math.min(Math.log10(variance + 1.0F), 8.0) / 8.0;
	}

	public static String getAddress(Context context) {
		String address = "";
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// Only enabled providers count, and the last known fix is used, so no new location request
		// is made and the value may be old.
		String provider = locationManager.getBestProvider(criteria, true); // 获取GPS信息
		if (provider == null) {
			// (-1,-1) means there is no provider or no known fix.
			address = "" + "(" + -1 + "," + -1 + ")";
		} else {
			Location location = locationManager.getLastKnownLocation(provider); // 通过GPS获取位置
			if (location != null) {
				double lat = location.getLatitude();// 纬度
				double lon = location.getLongitude();// 经度
				address = "" + "(" + lat + "," + lon + ")";
			} else {
				address = "" + "(" + -1 + "," + -1 + ")";
			}
		}
		return address;
	}

	protected static double roundChange(double value, int point) {
		// A negative point returns the value unchanged. With point 2, 3.14159 is scaled by 100,
		// rounded to 314 and returned as 3.14.
		if (point < 0) {
			return value;
		}
		int charu = 1;
		for (int i = 0; i < point; i++) {
			charu = charu * 10;
		}
		value = Math.round(value * (double) (charu)) / (double) charu;
		return value;
	}

	public static String getCountry(Context context) {
		// Returns the language code, such as en, of the current configuration's locale.
		return context.getResources().getConfiguration().locale.getLanguage();
	}


  public static String getIp(Context context) {
    // The literal "default" matches BelletoSdk.DEFAULT, the key saveIp writes.
    return context.getSharedPreferences(BelletoSdk.IP, Context.MODE_PRIVATE).getString("default", BelletoSdk.IP_DEFAULT);
  }


	public static boolean saveIp(Context context,String ip){
		// A null or empty address changes neither storage nor BelletoSdk, so a failed lookup in
		// GetIpAddress keeps the old value.
		if (TextUtils.isEmpty(ip)) {
			return false;
		}
		SharedPreferences.Editor edit = context.getSharedPreferences(BelletoSdk.IP,
				Context.MODE_PRIVATE).edit();
		edit.putString(BelletoSdk.DEFAULT, ip);
		BelletoSdk.IsHasIp = true;
		// Memory is updated before the commit, so getIp's fallback and later callers see the new
		// address even if commit returns false.
		BelletoSdk.IP_DEFAULT = ip;
    Logger.e("save ip " + BelletoSdk.DEFAULT, ip);
		return edit.commit();
	}


	/**
	 * 重采样
	 * @param src PCM16 data
	 * @param srcSamplingRate 原采样率
	 * @param dstSamplingRate 目标采样率
	 * @param channels 声道数
	 * @param isLast 是否是尾帧
	 * @return
	 */
	public static byte[] resample(byte[] src, int srcSamplingRate, int dstSamplingRate, int channels, boolean isLast) {
		return DClientSessionWrapper.resample(src, srcSamplingRate, dstSamplingRate,
				channels, isLast);
	}

	public static byte[] genNiceMatrix(byte[] src, int hop) {
		return DClientSessionWrapper.genNiceMatrix(src, hop);
	}
	public static byte[] genNiceMatrix(byte[] src, int hop, int[] values) {
		return DClientSessionWrapper.genNiceMatrix(src, hop, values);
	}

	/***
	 * 生成nice过和因子
	 * @param sig 
	 * @return
	 */
	public static String genSig(String sig) {
		String str = DClientSessionWrapper.genSig(sig);
		return str;
	}
	
	public static String niceEnc(String streamData,String appSecret)
	{
		String result = "";
		// Both strings become bytes in the platform default charset, and the result is decoded the
		// same way; a null from the native call gives an empty string.
		byte[] bt = DClientSessionWrapper.niceEnc(streamData.getBytes(),
				streamData.getBytes().length, appSecret.getBytes(),
				appSecret.getBytes().length);
		if(bt != null){
			result = new String(bt);
		}
		return result;
	}

	
	public static String niceDec(String streamData,String appSecret)
	{
		// An empty input returns empty without calling native code.
		if(streamData.equals("")){
			return "";
		}
		String result = "";
		byte[] bt = DClientSessionWrapper.niceDec(streamData.getBytes(),
				streamData.getBytes().length, appSecret.getBytes(),
				appSecret.getBytes().length);
		if(bt != null){
			result = new String(bt);
		}
		
		Logger.e("niceDec", "niceDec:"+result);
		
		return result;
	}

	public static void savefile(byte[] buffer, String filePath) {

		// Parent directories are created first. An existing file is overwritten, and a write error
		// is printed, not thrown, so the caller is not told.
		if (!new File(filePath).getParentFile().exists()) {
			new File(filePath).getParentFile().mkdirs();
		}
		FileOutputStream fos = null;
		File file = null;
		try {
			file = new File(filePath);
			fos = new FileOutputStream(file);
			fos.write(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

  /**
   * 提供服务器地址
   *
   * @param url
   */
  public static void setServer(String url) {
    // Changes only the host GetIpAddress resolves; the stored IP stays until saveIp runs.
    BelletoSdk.SERVERS_DEFAULT = url;
  }
}
