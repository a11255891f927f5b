/*
 * Gathers the parameters for activating a device with a remote service and sends them to its
 * register or reset endpoint. applyConfig copies non-empty values from a JSON config into the
 * fields. fillDefaults loads only the fields that are still empty from DeviceInfo, so any values
 * applyConfig set earlier take precedence. request picks the endpoint, uses state to refuse
 * overlapping requests, and hands this instance to a RequestThread. buildParams turns the fields
 * into a query-style string, and the outcomes request decides itself are sent as numeric codes
 * through the handler.
 */
package com.altemex.activate;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.MessageFormat;

import com.altemex.settings.ValueListener;

import org.json.JSONObject;

public class Activator {

	/** The activation server; set it before an Activator is made to use another one. */
	public static String HOST = "http://service.example";
	/**
	 * Built from HOST when each instance is created, so a later change to HOST does not affect
	 * existing instances; registerUrl below works the same way.
	 */
	private String resetUrl = HOST + "/api/rest/v1/device/reset";
	private String registerUrl = HOST + "/api/rest/v1/device/register";
	/**
	 * Holds thirteen placeholders, {0} to {12}, which buildParams fills in this exact order, so a
	 * name here and its argument position there must change together.
	 */
	private String paramTemplate = "appKey={0}&deviceCode={1}&imei={2}&pkgName={3}&appVersion={4}&feature={5}&macAddress={6}&wifiSsid={7}&telecomOperator={8}&passportId={9}&passportToken={10}&signature={11}&memo={12}";
    Context context = null;
	private String appKey = "";
	private String deviceCode = "";
	private String imei = "";
	private String packageName = "";
	private String appVersion = "";
	private String feature = "";
	private String macAddress = "";
	private String wifiSsid = "";
	private String telecomOperator = "";
	private String passportId = "";
	private String passportToken = "";
	private String signature = "";
	private String memo = "";
	private String appSecret = "";
	
    ActivateHandler handler;
	String productId = "";
	
	/**
	 * Starts at FINISH; request sets RUNNING before choosing the endpoint, and while it stays
	 * RUNNING every further request call only reports code 108.
	 */
	TaskState state = TaskState.FINISH;
	
	/**
	 * Delegates to the handler, which the constructor always creates, so this can be called any
	 * time after construction.
	 */
	public void setListener(ValueListener listener) {
		handler.setListener(listener);
	}

	public Activator(Context context, String productId) {
		this.context = context;
		this.handler =  new ActivateHandler();
		this.productId = productId;
	}

	/**
	 * A config that cannot be parsed, or is not a JSON object, becomes an empty object, so every
	 * key reads as absent and no field changes. Debug is applied first so the log lines below are
	 * printed; a false or missing debug value never turns logging off.
	 */
	final void applyConfig(String config) {
		JSONObject configJson = JsonUtil.parseJson(config);

		boolean debugEnabled = JsonUtil.optBoolean(configJson, "debug", false);
		if(debugEnabled) {
			this.setDebug(debugEnabled);
			ActivateLog.logInfo("ActivatorInterface _debug= " + debugEnabled);
		}

		// Each key below is copied only when non-empty, leaving the field at its empty default for
		// fillDefaults; a missing appKey or appSecret logs at error level, the others at info.
		String appKeyTmp = JsonUtil.optString(configJson, "appKey");
		if (appKeyTmp.equals(""))
			ActivateLog.logError("ActivatorInterface _appkey= null");
		else {
			this.setAppKey(appKeyTmp);
			ActivateLog.logInfo("ActivatorInterface _appkey= " + appKeyTmp);
		}
		
		String appSecretTmp = JsonUtil.optString(configJson, "appSecret");
		if (appSecretTmp.equals(""))
			ActivateLog.logError("ActivatorInterface _secret= null");
		else {
			this.setAppSecret(appSecretTmp);
			// The secret is masked in the log; passportToken is masked the same way below.
			ActivateLog.logInfo("ActivatorInterface _secret= ******");
		}

		String passPortIdTmp = JsonUtil.optString(configJson, "passportId");
		if (passPortIdTmp.equals(""))
			ActivateLog.logInfo("ActivatorInterface _passPortId= null");
		else {
			this.setPassportId(passPortIdTmp);
			ActivateLog.logInfo("ActivatorInterface _passPortId= " + passPortIdTmp);
		}
		String passPortTokenTmp = JsonUtil.optString(configJson, "passportToken");
		if (passPortTokenTmp.equals(""))
			ActivateLog.logInfo("ActivatorInterface _passPortToken= null");
		else {
			this.setPassportToken(passPortTokenTmp);
			ActivateLog.logInfo("ActivatorInterface _passPortToken= ******");
		}
		
		String deviceCodeTmp = JsonUtil.optString(configJson, "deviceCode");
		if (deviceCodeTmp.equals(""))
			ActivateLog.logInfo("ActivatorInterface _deviceCode= null");
		else {
			this.setDeviceCode(deviceCodeTmp);
			ActivateLog.logInfo("ActivatorInterface _deviceCode= " + deviceCodeTmp);
		}

		String imeiTmp = JsonUtil.optString(configJson, "imei");
		if (imeiTmp.equals(""))
			ActivateLog.logInfo("ActivatorInterface _imei= null");
		else {
			this.setImei(imeiTmp);
			ActivateLog.logInfo("ActivatorInterface _imei= " + imeiTmp);
		}
		String packageNameTmp = JsonUtil.optString(configJson, "packageName");
		if (packageNameTmp.equals(""))
			ActivateLog.logInfo("ActivatorInterface _packageName= null");
		else {
			this.setPackageName(packageNameTmp);
			ActivateLog.logInfo("ActivatorInterface _packageName= " + packageNameTmp);
		}
		String appVersionTmp = JsonUtil.optString(configJson, "appVersion");
		if (appVersionTmp.equals(""))
			ActivateLog.logInfo("ActivatorInterface _appVersion= null");
		else {
			this.setAppVersion(appVersionTmp);
			ActivateLog.logInfo("ActivatorInterface _appVersion= " + appVersionTmp);
		}
		String featureTmp = JsonUtil.optString(configJson, "feature");
		if (featureTmp.equals(""))
			ActivateLog.logInfo("ActivatorInterface _feature= null");
		else {
			this.setFeature(featureTmp);
			ActivateLog.logInfo("ActivatorInterface _feature= " + featureTmp);
		}
		String macAddressTmp = JsonUtil.optString(configJson, "macAddress");
		if (macAddressTmp.equals(""))
			ActivateLog.logInfo("ActivatorInterface _macAddress= null");
		else {
			this.setMacAddress(macAddressTmp);
			ActivateLog.logInfo("ActivatorInterface _macAddress= " + macAddressTmp);
		}

		String wifiSsidTmp = JsonUtil.optString(configJson, "wifiSsid");
		if (wifiSsidTmp.equals(""))
			ActivateLog.logInfo("ActivatorInterface _wifiSsid= null");
		else {
			this.setWifiSsid(wifiSsidTmp);
			ActivateLog.logInfo("ActivatorInterface _wifiSsid= " + wifiSsidTmp);
		}
		String telecomOperatorTmp = JsonUtil.optString(configJson, "telecomOperator");
		if (telecomOperatorTmp.equals(""))
			ActivateLog.logInfo("ActivatorInterface _telecomOperator= null");
		else {
			this.setTelecomOperator(telecomOperatorTmp);
			ActivateLog.logInfo("ActivatorInterface _telecomOperator= " + telecomOperatorTmp);
		}

		String memoTmp = JsonUtil.optString(configJson, "memo");
		if (memoTmp.equals(""))
			ActivateLog.logInfo("ActivatorInterface _memo= null");
		else {
			this.setMemo(memoTmp);
			ActivateLog.logInfo("ActivatorInterface _memo= " + memoTmp);
		}
	}

	// Fills every value that was not configured from the device itself
	final void fillDefaults() {

		// Each check compares with the field's initial empty value, so only fields that
		// applyConfig did not set are loaded.
		if (this.appVersion == "") {
			loadAppVersion();
		}

		if (this.deviceCode == "") {
			loadDeviceCode();
		}
	
		if (this.imei == "") {
			loadImei();
		}
	
		if (this.packageName == "") {
			loadPackageName();
		}
	
		if (this.feature == "") {
			loadFeature();
		}

		// computeSignature receives this whole Activator, so it runs after appVersion, deviceCode,
		// imei, packageName and feature are filled and before macAddress, wifiSsid and
		// telecomOperator are; moving this check changes which values exist when signing.
		if (this.signature == "") {
			computeSignature(appSecret);
		}

		if (this.macAddress == "") {
			loadMacAddress();
		}
		if (this.wifiSsid == "") {
			loadWifiSsid();
		}
		if (this.telecomOperator == "") {
			loadTelecomOperator();
		}
	}
	
	/**
	 * urlType must be "register" or "reset"; any other value, such as "status", reports code 110
	 * and sets state back to FINISH without a network call.
	 */
	public void request(String urlType) {
		if (state == TaskState.RUNNING) {
			handler.sendEmptyMessage(108);
			return ;
		}else {
			state = TaskState.RUNNING;
		}
		
		String requestUrl = null;
        if (urlType.equals("register"))
            requestUrl = registerUrl;
        else if (urlType.equals("reset"))
            requestUrl = resetUrl;
        else {
        	handler.sendEmptyMessage(110);
        	state = TaskState.FINISH;
        	return ;
        }

		ActivateLog.logInfo("url= " + requestUrl);
		// The call returns at once and state is left RUNNING here, so another call made before it
		// is reset gets code 108.
		new RequestThread(this, requestUrl).start();
	}

	/**
	 * Example: with appKey "k1", deviceCode "d7" and every other field empty, the result begins
	 * "appKey=k1&deviceCode=d7&imei=&pkgName=" and ends "&signature=&memo="; values are inserted
	 * as given.
	 */
	final String buildParams() {
	    return MessageFormat.format(paramTemplate, appKey, deviceCode, imei, packageName, appVersion, feature, macAddress, wifiSsid, telecomOperator, passportId, passportToken, signature, memo);
	}

	/**
	 * Sets the static flag in ActivateLog, so it switches logging for every Activator at once.
	 */
	protected void setDebug(boolean debug) {
		ActivateLog.debugEnabled = debug;
	}
	
	protected String getAppKey() {
		return appKey;
	}

	protected void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	protected void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}
	
	protected String getDeviceCode() {
		return deviceCode;
	}

	protected void loadDeviceCode() {
		deviceCode = DeviceInfo.getDeviceCode(context);
	}

	protected void loadImei() {
		imei = DeviceInfo.getImei(context);
	}
	
	protected void setImei(String imei) {
		this.imei = imei;
	}
	
	/**
	 * Writes the code under the "UDID" key in DeviceInfo.PREFS_NAME with commit, which saves
	 * before returning, and then keeps it in memory for buildParams.
	 */
	protected void setDeviceCode(String code) {
		String DEVICE_CODE = "UDID";
		SharedPreferences.Editor et = context.getSharedPreferences(DeviceInfo.PREFS_NAME, Context.MODE_PRIVATE).edit();
		et.putString(DEVICE_CODE, code);
		et.commit();

		ActivateLog.logInfo("DeviceUtil setDeviceCode= " + code);
	
		deviceCode = code;
	}

	protected void loadAppVersion() {
		appVersion = DeviceInfo.getAppVersion(context);
	}

	protected void setAppVersion(String version) {
		this.appVersion = version;
	}

	protected String getPackageName() {
		return packageName;
	}

	protected void loadPackageName() {
		packageName = DeviceInfo.getPackageName(context);
	}
	
	protected void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	protected String getFeature() {
		return feature;
	}

	protected void loadFeature() {
		feature = DeviceInfo.getFeature();
	}
	
	protected void setFeature(String feature) {
		this.feature = feature;
	}

	protected void loadMacAddress() {
		macAddress = DeviceInfo.getMacAddress(context);
	}
	
	protected void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}


	protected void loadWifiSsid() {
		wifiSsid = DeviceInfo.getWifiSsid(context);
	}
	
	protected void setWifiSsid(String wifiSsid) {
		this.wifiSsid = wifiSsid;
	}

	protected void loadTelecomOperator() {
		telecomOperator = DeviceInfo.getTelecomOperator(context);
	}

	protected void setTelecomOperator(String telecomOperator) {
		this.telecomOperator = telecomOperator;
	}

	protected String getPassportId() {
		return passportId;
	}

	protected void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	protected String getPassportToken() {
		return passportToken;
	}

	protected void setPassportToken(String passportToken) {
		this.passportToken = passportToken;
	}

	/**
	 * Stores the result in signature, which buildParams sends; fillDefaults calls this only when
	 * signature is still empty.
	 */
	protected void computeSignature(String appSecret) {
		signature = DeviceInfo.sign(this, appSecret);
	}

	protected void setMemo(String memo) {
		this.memo = memo;
	}
}
