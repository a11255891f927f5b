package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's key and secret, the parameters every request carries, the parsing of the
 * server's error bodies and the delivery of results to the callers' callbacks.
 */
public class CommonRequest {

	/** Address of the OTP service; a run may point it at another host. */
	public static String OTP_URL = "https://api.opensdk.example/openapi-platformcoorp-authenticate-app/platformcoorp/generate_otp";

	static final ResponseDelivery delivery = new ResponseDelivery();

	private static CommonRequest singleton;

	private Context mContext;

	private String mAppKey;

	private String mAppSecret;

	public static synchronized CommonRequest getInstanse() {
		if (singleton == null) {
			singleton = new CommonRequest();
		}
		return singleton;
	}

	public void init(Context context, String appKey, String appSecret) {
		this.mContext = context.getApplicationContext();
		this.mAppKey = appKey;
		this.mAppSecret = appSecret;
	}

	public String getAppsecret() {
		return mAppSecret;
	}

	/**
	 * The parameters every request carries: app key, device id and the current OTP, if there is
	 * one.
	 */
	public Map<String, String> assembleCommonParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_key", mAppKey);
		params.put("device_id", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
		String otp = OtpManager.getInstanse().getOtp();
		if (!TextUtils.isEmpty(otp)) {
			params.put("otp", otp);
		}
		return params;
	}

	/**
	 * The request's own parameters with the common ones added.
	 */
	public static Map<String, String> CommonParams(Map<String, String> specificParams) {
		Map<String, String> params = new HashMap<String, String>(specificParams);
		params.putAll(getInstanse().assembleCommonParams());
		return params;
	}

	/**
	 * Reads an error body {"error_no":..,"error_desc":..}; null when the body is not one.
	 */
	public DataErrorCategory parseResponseHandler(BaseResponse response) {
		try {
			return new Gson().fromJson(response.getResponseBodyToString(), DataErrorCategory.class);
		} catch (Exception e) {
			return null;
		}
	}
}
