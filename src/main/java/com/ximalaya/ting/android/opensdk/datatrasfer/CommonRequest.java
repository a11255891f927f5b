package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's key and secret, the parameters every request carries, the parsing of the
 * server's error bodies and the delivery of results to the callers' callbacks.
 */
public class CommonRequest {

	/** Address of the OTP service; a run may point it at another host. */
	public static String OTP_URL = "https://api.opensdk.example/openapi-platformcoorp-authenticate-app/platformcoorp/generate_otp";

	/** Address of the content API; a run may point it at another host. */
	public static String API_URL = "https://api.opensdk.example";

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

	/**
	 * Albums whose title, announcer or category matches "q"; "page" and "count" are optional.
	 */
	public static void getSearchedAlbums(Map<String, String> specificParams, IDataCallBack<SearchAlbumList> callback) {
		request(API_URL + "/search/albums", specificParams, new SearchAlbumListCallback(callback));
	}

	/**
	 * Albums of the category "category_id"; "page" and "count" are optional.
	 */
	public static void getAlbumList(Map<String, String> specificParams, IDataCallBack<AlbumList> callback) {
		request(API_URL + "/albums/list", specificParams, new AlbumListCallback(callback));
	}

	/**
	 * Tracks of the album "album_id"; "page" and "count" are optional. TrackListCallback adds
	 * "total_page" to the map given.
	 */
	public static void getTracks(Map<String, String> specificParams, IDataCallBack<TrackList> callback) {
		request(API_URL + "/albums/tracks", specificParams, new TrackListCallback(specificParams, callback));
	}

	/**
	 * Signed GET with the common parameters, renewing the OTP on error 300; the answer goes to
	 * callBack on OkHttp's thread.
	 */
	private static void request(String url, Map<String, String> specificParams, IHttpCallBack callBack) {
		String appSecret = getInstanse().getAppsecret();
		Request request;
		try {
			request = BaseBuilder.urlGet(url, CommonParams(specificParams), appSecret).build();
		} catch (Exception e) {
			callBack.onFailure(601, "exception occurs when caculate signature");
			return;
		}
		OtpBaseCall.doAsync(request, callBack, specificParams, appSecret, url);
	}
}
