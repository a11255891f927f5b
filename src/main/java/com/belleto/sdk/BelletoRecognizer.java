/*
 * Runs one recognition session against an HTTP server. start gets a session id and config, resume
 * and stop upload audio data read from a native session client, and each JSON reply becomes a
 * RESULT_ code. start, which first resets per-session state, must come before resume or stop,
 * since both send the sid and request_id from earlier replies. Each request leaves the reply text,
 * or an error message, in httpres. processResult(listener, isCancel) later parses httpres and
 * reports to the listener.
 */
package com.belleto.sdk;

import android.text.TextUtils;

import com.belleto.sdk.utils.BelletoCmd;
import com.belleto.sdk.utils.BelletoHttp;
import com.belleto.sdk.utils.BelletoHttpException;
import com.belleto.sdk.utils.BelletoJSON;
import com.belleto.sdk.utils.BelletoUtils;
import com.belleto.sdk.utils.Logger;
import com.brirebex.musicclient.nativemethod.DClientSessionWrapper;

import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * the class to send request to server
 * 
 * 
 */
class BelletoRecognizer {
	
	private final static String TAG= "BelletoRecognizer";
	/**
	 * the url to send request
	 */
	private String url;
	/**
	 * the result which server returned
	 */
	private String httpres;

	private BelletoConfig mBelletoConfig;
	private StartParam param;
	/**
	 * Volatile because cancel() is called from another thread than the one looping in start and
	 * resume.
	 */
	private volatile boolean isCancel;
	private final int MAX_COUNT = 3;
	/**
	 * HTTP failure counters; only flush resets them, so resume's count carries over between resume
	 * calls in one session.
	 */
	private int start_count = 0;
	private int resume_count = 0;
	private DClientSessionWrapper mDClient;
	private String duration = "0";

	public BelletoRecognizer(BelletoConfig mBelletoConfig) {
		this.mBelletoConfig = mBelletoConfig;
		mDClient = new DClientSessionWrapper();
		param = new StartParam();
	}

	public void setUrl(String url) {
		Logger.e(TAG, "url:" + url);
		this.url = url;
	}

	public String getResult() {
		return httpres;
	}

	public StartParam getParam() {
		return param;
	}

	public DClientSessionWrapper getmDClient() {
		return mDClient;
	}

	public void cancel() {
		isCancel = true;
	}
	
	public void setDuration(String duration)
	{
		this.duration = duration;
	}

	protected static final int RESULT_SUCCESS = 100;
	protected static final int RESULT_CONTINUE = 101;
	protected static final int RESULT_ERROR = 102;
	protected static final int RESULT_NORESULT = 103;
	protected static final int RESULT_CANCEL = 105;
	protected static final int RESULT_NORESUME = 104;

	public boolean start() {
		flush();
		Map<String, Object> params = getStartParams();
		BelletoHttpException httpexception = null;
		Logger.e(TAG, " start()");
		// Only BelletoHttpException leads to another try: a reply without an sid makes
		// parseJsonStart return RESULT_ERROR, and start returns false at once.
		while (!isCancel && TextUtils.isEmpty(param.sid)) {
			Logger.e(TAG, "param.sid:"+param.sid+"///");
			try {
				httpres = BelletoHttp.doPost(url, params,
						mBelletoConfig.startTimeout, mBelletoConfig);
				if (processResult("start", httpres) == RESULT_ERROR) {
					return false;
				}
			} catch (BelletoHttpException e) {
				e.printStackTrace();
				// After the third exception start_count reaches MAX_COUNT (3), the loop breaks and
				// the exception's message becomes httpres.
				start_count++;
				if (start_count >= MAX_COUNT) {
					httpexception = e;
					break;
				}
			}
		}

		if (httpexception != null) {
			httpres = httpexception.errorMsg;
		}

		Logger.e(TAG, "sid:"+param.sid);
		return !TextUtils.isEmpty(param.sid);
	}

	/**
	 * A null map builds the request from the native client's buffered data; the tag path passes
	 * its own prebuilt map. RESULT_CANCEL is returned only when cancel ends the loop.
	 */
	public int resume(Map<String, Object> params_) {
		int ret = RESULT_SUCCESS;
		if (params_ == null) {
			params_ = getResumeParams("resume");
		}
		while (!isCancel) {
			try {
				httpres = BelletoHttp.doPost(url, params_,
						mBelletoConfig.resumeTimeout, mBelletoConfig);
				Logger.e(TAG, "httpres:"+httpres);
				return processResult("resume", httpres);
			} catch (BelletoHttpException e) {
				e.printStackTrace();
				resume_count++;
				if (resume_count >= MAX_COUNT) {
					httpres = e.errorMsg;
					return ret;
				}
			}
		}
		return RESULT_CANCEL;
	}

	/**
	 * Makes a single attempt; an HTTP failure gives RESULT_ERROR with the message in httpres,
	 * which processResult reports later.
	 */
	public int stop() {
		Map<String, Object> params_ = getResumeParams("stop");
		try {
			httpres = BelletoHttp.doPost(url, params_,
					mBelletoConfig.stopTimeout, mBelletoConfig);
			return processResult("stop", httpres);
		} catch (BelletoHttpException e) {
			e.printStackTrace();
			httpres = e.errorMsg;
			return RESULT_ERROR;
		}
	}

	private int processResult(String type, String result) {
		if (type.equals("start")) {
			return parseJsonStart(result);
		} else if (type.equals("resume")) {
			return parseJsonResume(result);
		} else {
			return parseJsonResume(result);
		}
	}

	/**
	 * Also merged into every resume and stop request, so each request repeats device, location,
	 * time and network data. Network types other than 0, 1 and 2 are sent as "3g".
	 */
	protected Map<String, Object> getStartParams() {
		BelletoCmd cmd = new BelletoCmd("start");
		cmd.setParam("appkey", mBelletoConfig.appkey);
		cmd.setParam("deviceId", BelletoUtils.getUserid(mBelletoConfig.context));
		cmd.setParam("device_model", BelletoUtils.getModel());
		cmd.setParam("device_os", BelletoUtils.getOS());
		cmd.setParam("pre_recorder", "0");
		cmd.setParam("coordinate", BelletoUtils.getAddress(mBelletoConfig.context));
		cmd.setParam("tag_time", String.valueOf(System.currentTimeMillis()));
		cmd.setParam("tag_zone", TimeZone.getDefault().getID());
		String network = "";
		// 0: wifi, 1: 2g, 2: 3g
		switch (BelletoUtils.getNetworkType(mBelletoConfig.context)) {
		case 0:
			network = "wifi";
			break;
		case 1:
			network = "2g";
			break;
		case 2:
			network = "3g";
			break;

		default:
			network = "3g";
			break;
		}
		cmd.setParam("network_type", network);
		cmd.setParam("lang", BelletoUtils.getCountry(mBelletoConfig.context));

		return cmd.getParams();
	}

	/**
	 * Sends the hum data as sample and the ext data as sample_ext, each with its length, or 0 when
	 * null. For stop, the native client is stopped before the ext data is read.
	 */
	private Map<String, Object> getResumeParams(String cmd) {
		BelletoCmd mBelletoCmd = new BelletoCmd(cmd);
		mBelletoCmd.setParam("sid", param.sid);
		mBelletoCmd.setParam("request_id", param.request_id);
		mBelletoCmd.setParam("appkey", mBelletoConfig.appkey);
		byte[] sample_s;
		if (cmd.equals("resume")) {
			sample_s = mDClient.getExtNiceData(0);
		} else {
			mDClient.stop();
			sample_s = mDClient.getExtNiceData(0);
		}
		byte[] samp = mDClient.getHumNiceData();
		
		if(samp == null)
		{
			mBelletoCmd.setParam("sample_bytes", 0);
		}
		else {
			mBelletoCmd.setParam("sample_bytes", samp.length);
			Logger.e(TAG, "resume:"+samp.length+"///");
		}
		mBelletoCmd.setParam("sample", samp);
		
		if(sample_s == null)
		{
			mBelletoCmd.setParam("sample_ext_bytes", 0);
		}
		else {
			mBelletoCmd.setParam("sample_ext_bytes", sample_s.length);
		}
		mBelletoCmd.setParam("sample_ext", sample_s);
		mBelletoCmd.setParam("duration", this.duration);
		// Start fields are merged after the sample fields; cmd is set last so it overrides any cmd
		// entry in the merged map.
		mBelletoCmd.getParams().putAll(getStartParams());
		mBelletoCmd.setParam("cmd", cmd);

		return mBelletoCmd.getParams();
	}
	
	/**
	 * Like getResumeParams, but for caller-supplied data: only sample_ext and its length are sent,
	 * and the native client is not read.
	 */
	public Map<String, Object> getResumeParams_Tag(byte[] data , int len) {
		BelletoCmd mBelletoCmd = new BelletoCmd("resume");
		mBelletoCmd.setParam("sid", param.sid);
		mBelletoCmd.setParam("request_id", param.request_id);
		mBelletoCmd.setParam("appkey", mBelletoConfig.appkey);
		mBelletoCmd.setParam("sample_ext_bytes", len);
		mBelletoCmd.setParam("sample_ext",data);
		mBelletoCmd.setParam("duration", this.duration);
		mBelletoCmd.getParams().putAll(getStartParams());
		mBelletoCmd.setParam("cmd", "resume");

		return mBelletoCmd.getParams();
	}

	/**
	 * Expects a JSON array whose first object holds sid, retry, request_id, service_type and an
	 * encoded ekey. If parsing fails, httpres becomes a client error body; sid stays empty, so the
	 * result is RESULT_ERROR.
	 */
	private int parseJsonStart(String result) {
		Logger.e(TAG, "parseJsonStart:"+result);
		JSONArray mJSONArray = null;
		try {
			mJSONArray = new JSONArray(result);
		} catch (JSONException e) {
			e.printStackTrace();
			httpres = "[{\"error\":\"client parse json data error, or the data returned from the server is not json.\", \"errorcode\":\"21004\"}]";
		}

		if (mJSONArray != null && mJSONArray.length() > 0) {

			JSONObject jo = mJSONArray.optJSONObject(0);

			if (jo != null && jo.has("sid")) {
				param.sid = jo.optString("sid", "");
				param.retry = jo.optInt("retry", 0);
				param.request_id = jo.optInt("request_id", 0);
				param.service_type = jo.optInt("service_type", 0);

				// ekey is decoded with appSecret and split on ':'; a decoded "8:16:4" gives config
				// {8, 16, 4}. An empty or non-numeric piece makes parseInt throw, and config
				// becomes null.
				String ekey = BelletoUtils.niceDec(jo.optString("ekey", ""),mBelletoConfig.appSecret);
				String[] str = ekey.split(":");
				param.config = new int[str.length];
				try{
					for (int i = 0; i < str.length; i++) {
						param.config[i] = Integer.parseInt(str[i]);
						Logger.e(TAG, "config[i]:"+param.config[i]);
					}
				} catch (Exception e) {
					param.config = null;
				}

				mDClient.setSessionType(param.service_type);

			}

		}
		if (!TextUtils.isEmpty(param.sid)) {
			return RESULT_SUCCESS;
		} else
			return RESULT_ERROR;
	}

	/**
	 * Unparsable text gives RESULT_ERROR with a substitute error body in httpres. An empty array,
	 * or a first element that is not an object, gives RESULT_CONTINUE.
	 */
	private int parseJsonResume(String result) {

		JSONArray mJSONArray = null;
		try {
			mJSONArray = new JSONArray(result);
		} catch (JSONException e) {
			e.printStackTrace();
			httpres = "[{\"error\":\"client parse json data error, or the data returned from the server is not json.\", \"errorcode\":\"21004\"}]";
			return RESULT_ERROR;
		}

		if (mJSONArray != null && mJSONArray.length() > 0) {

			JSONObject jo = mJSONArray.optJSONObject(0);

			if (jo != null) {
				return parseJsonResume(jo);
			}
		}
		return RESULT_CONTINUE;
	}

	/**
	 * A reply with md5sum is a final result; any other reply updates retry and request_id for the
	 * next request.
	 */
	private int parseJsonResume(JSONObject jo) {
		if (jo.has("md5sum")) {
			return RESULT_SUCCESS;
		} else {
			return this.parseJsonResumeNoResult(jo);
		}
	}

	private int parseJsonResumeNoResult(JSONObject jo) {
		param.retry = jo.optInt("retry", 0);
		param.request_id = jo.optInt("request_id", 0);

		// A missing resume flag counts as true, so only an explicit false gives RESULT_NORESUME.
		if (jo.optBoolean("resume", true))
			return RESULT_CONTINUE;
		else
			return RESULT_NORESUME;
	}

	/**
	 * 
	 * @param showPrompt
	 *            true to create a new session client after releasing the current one.
	 */
	protected void release(boolean showPrompt) {

		// With showPrompt false, mDClient stays null afterwards, and getmDClient returns null.
		mDClient.release();
		mDClient = null;

		if (showPrompt) {
			mDClient = new DClientSessionWrapper();
			mDClient.setSessionType(param.service_type);
		}

	}

	/**
	 * Calls back once, unless listener is null or isCancel is true. errorcode 0, or no errorcode,
	 * means success. Known server codes are mapped to listener codes (10005 becomes 4013). Other
	 * codes, including -1 for unparsable text, pass through unchanged with mErrorMsg.
	 */
	protected void processResult(BelletoListener mListener,
			boolean isCancel) {
		Logger.e(TAG, "result:"+httpres);
		if( mListener == null || isCancel)
		{
			return;
		}
		Logger.e(TAG, "result111:"+httpres);

			int e = checkResult(httpres);
			switch(e)
			{
			case 0:
    			mListener.onRecognizeSuccess(
    					BelletoJSON.GetJSONString(httpres), httpres);
    			break;
    		case 10001:
    			mListener.onRecognizeFail(4011, mErrorMsg);
    			break;
    		case 10002:
    			mListener.onRecognizeFail(4012, mErrorMsg);
    			break;
    		case 10003:
    			mListener.onRecognizeFail(4019, mErrorMsg);
    			break;
    		case 10004:
    		case 10005:
    		case 10006:
    			mListener.onRecognizeFail(4013, mErrorMsg);
    			break;
    		case 10007:
    			mListener.onRecognizeFail(4017, mErrorMsg);
    			break;
    		case 10008:
    			mListener.onRecognizeFail(4018, mErrorMsg);
    			break;
    		case 20001:
    		case 20002:
    		case 20003:
    			mListener.onRecognizeFail(4002, mErrorMsg);
    			break;
    		case 21001:
    		case 21002:
    		case 21003:
    			mListener.onRecognizeFail(4002, mErrorMsg);
    			break;
    		case 30001:
    			mListener.onRecognizeFail(4012, mErrorMsg);
    			break;
            default:		
    			mListener.onRecognizeFail(e, mErrorMsg);
    			break;
        	}
	}
	
	/**
	 * Written by checkResult as a side effect and read by processResult, so checkResult must run
	 * first.
	 */
	private String mErrorMsg = "";
	
	/**
	 * Returns the first object's errorcode, 0 when that field is absent, or -1 when the text is
	 * not a JSON array or its first element is not an object.
	 */
	protected int checkResult(String result) {
		JSONArray mJSONArray = null;
		try {
			mJSONArray = new JSONArray(result);
		} catch (JSONException e) {
			return -1;
		}

		JSONObject jo = mJSONArray.optJSONObject(0);

		if (jo == null ) {
			return -1;
		}
		else {
			int errorcode = jo.optInt("errorcode", 0);
			mErrorMsg = jo.optString("error", "");
			
			return errorcode;
		}

	}

	/**
	 * Resets per-session state before each start; clearing sid is what lets start's loop run.
	 */
	private void flush() {
		isCancel = false;
		param.sid = "";
		param.request_id = 0;
		param.retry = 0;
		start_count = 0;
		resume_count = 0;
		httpres = "";
		duration = "0";
	}

}
