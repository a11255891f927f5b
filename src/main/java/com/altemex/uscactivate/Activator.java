/*
 * Collects app and device parameters for a device register or reset request, joins them into one
 * key=value&… string and starts that request on a separate task. A caller makes an Activator with
 * a Context, sets a listener with setCallback, passes a JSON config to parseConfig, and calls
 * start2 with "register" or "reset". fillMissingParams fills fields that are still empty from
 * DeviceInfo and then computes the signature, and buildParams formats all thirteen request fields.
 * Results reach the listener through an ActivateHandler bound to the main looper. The state field
 * makes start2 turn away a call while an earlier one is still marked running.
 */
package com.altemex.uscactivate;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.MessageFormat;

import org.json.JSONObject;

import com.altemex.uscactivate.prefs.ActivationListener;

public class Activator {
	/** The activation server's base URL; set it before an Activator is made to use another one. */
	public static String HOST = "https://activate.hivoice.cn";
	/**
	 * Both URLs are built from HOST when the instance is created, so changing HOST later has no
	 * effect on an Activator that already exists.
	 */
	private String resetUrl = HOST + "/api/rest/v1/device/reset";
	private String registerUrl = HOST + "/api/rest/v1/device/register";
	/**
	 * buildParams fills {0} to {12} in this order; appSecret has no slot of its own and reaches
	 * the request only through the signature.
	 */
	private String paramTemplate = "appKey={0}&deviceCode={1}&imei={2}&pkgName={3}&appVersion={4}&feature={5}&macAddress={6}&wifiSsid={7}&telecomOperator={8}&passportId={9}&passportToken={10}&signature={11}&memo={12}";
	/**
	 * Used by the DeviceInfo readers and by setDeviceCode's SharedPreferences write.
	 */
	Context context = null;
	/**
	 * Each parameter starts as an empty string: parseConfig leaves it that way when the key is
	 * missing, and fillMissingParams treats that value as not yet set.
	 */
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
	/**
	 * Created in the constructor, so setCallback and start2 can use it without a null check.
	 */
	ActivateHandler handler;
	String extra = "";
	
	/**
	 * Starts as FINISH so the first start2 goes ahead; start2 switches it to RUNNING and puts it
	 * back to FINISH only for an unknown type.
	 */
	ActivateState state = ActivateState.FINISH;

	/**
	 * Registers the listener that receives the activation results.
	 * 
	 * @param listener the callback to notify.
	 */
	public void setCallback(ActivationListener listener) {
		handler.setListener(listener);
	}

	public Activator(Context context, String extra) {
		this.context = context;
		// Binding to the main looper means messages are handled on the UI thread, whichever thread
		// sends them.
		handler = new ActivateHandler(context.getMainLooper());
		this.extra = extra;
	}

	/**
	 * Reads each known key from the config text into its field; if the text is not a JSON object,
	 * every key counts as missing and only the appKey and appSecret errors are logged.
	 */
	final void parseConfig(String config) {

		JSONObject objConfig = JsonUtil.parseObject(config);

		boolean _debug = JsonUtil.getBoolean(objConfig, "debug", false);
		// Debug is applied first so that the log lines below already appear; a false value never
		// turns logging off.
		if (_debug) {
			setDebug(_debug);
			Logger2.debug("ActivatorInterface _debug= " + _debug);
		}

		String _appkey = JsonUtil.getString(objConfig, "appKey");
		// JsonUtil.getString gives "" for a missing key, so an empty value and a missing one are
		// treated the same and the field keeps its current value.
		if (_appkey.equals("")) {
			Logger2.error("ActivatorInterface _appkey= null");
		}
		else {
			setAppKey(_appkey);
			Logger2.debug("ActivatorInterface _appkey= " + _appkey);
		}

		String _secret = JsonUtil.getString(objConfig, "appSecret");
		if (_secret.equals("")) {
			Logger2.error("ActivatorInterface _secret= null");
		}
		else {
			setAppSecret(_secret);
			// Only the secret and the passport token are masked in the log; every other value is
			// logged as read.
			Logger2.debug("ActivatorInterface _secret= ******");
		}

		String _passPortId = JsonUtil.getString(objConfig, "passportId");
		if (_passPortId.equals("")) {
			Logger2.debug("ActivatorInterface _passPortId= null");
		}
		else {
			setPassportId(_passPortId);
			Logger2.debug("ActivatorInterface _passPortId= " + _passPortId);
		}

		String _passPortToken = JsonUtil.getString(objConfig, "passportToken");
		if (_passPortToken.equals("")) {
			Logger2.debug("ActivatorInterface _passPortToken= null");
		}
		else {
			setPassportToken(_passPortToken);
			Logger2.debug("ActivatorInterface _passPortToken= ******");
		}

		String _deviceCode = JsonUtil.getString(objConfig, "deviceCode");
		if (_deviceCode.equals("")) {
			Logger2.debug("ActivatorInterface _deviceCode= null");
		}
		else {
			// Unlike the other setters, this one also persists the value through DeviceInfo and
			// SharedPreferences.
			setDeviceCode(_deviceCode);
			Logger2.debug("ActivatorInterface _deviceCode= " + _deviceCode);
		}

		String _imei = JsonUtil.getString(objConfig, "imei");
		if (_imei.equals("")) {
			Logger2.debug("ActivatorInterface _imei= null");
		}
		else {
			setImei(_imei);
			Logger2.debug("ActivatorInterface _imei= " + _imei);
		}

		String _packageName = JsonUtil.getString(objConfig, "packageName");
		if (_packageName.equals("")) {
			Logger2.debug("ActivatorInterface _packageName= null");
		}
		else {
			setPackageName(_packageName);
			Logger2.debug("ActivatorInterface _packageName= " + _packageName);
		}

		String _appVersion = JsonUtil.getString(objConfig, "appVersion");
		if (_appVersion.equals("")) {
			Logger2.debug("ActivatorInterface _appVersion= null");
		}
		else {
			setAppVersion(_appVersion);
			Logger2.debug("ActivatorInterface _appVersion= " + _appVersion);
		}

		String _feature = JsonUtil.getString(objConfig, "feature");
		if (_feature.equals("")) {
			Logger2.debug("ActivatorInterface _feature= null");
		}
		else {
			setFeature(_feature);
			Logger2.debug("ActivatorInterface _feature= " + _feature);
		}

		String _macAddress = JsonUtil.getString(objConfig, "macAddress");
		if (_macAddress.equals("")) {
			Logger2.debug("ActivatorInterface _macAddress= null");
		}
		else {
			setMacAddress(_macAddress);
			Logger2.debug("ActivatorInterface _macAddress= " + _macAddress);
		}
		String _wifiSsid = JsonUtil.getString(objConfig, "wifiSsid");
		if (_wifiSsid.equals("")) {
			Logger2.debug("ActivatorInterface _wifiSsid= null");
		}
		else {
			setWifiSsid(_wifiSsid);
			Logger2.debug("ActivatorInterface _wifiSsid= " + _wifiSsid);
		}
		String _telecomOperator = JsonUtil.getString(objConfig, "telecomOperator");
		if (_telecomOperator.equals("")) {
			Logger2.debug("ActivatorInterface _telecomOperator= null");
		}
		else {
			setTelecomOperator(_telecomOperator);
			Logger2.debug("ActivatorInterface _telecomOperator= " + _telecomOperator);
		}

		String _memo = JsonUtil.getString(objConfig, "memo");
		if (_memo.equals("")) {
			Logger2.debug("ActivatorInterface _memo= null");
		}
		else {
			setMemo(_memo);
			Logger2.debug("ActivatorInterface _memo= " + _memo);
		}

	}

	/**
	 * Fills, in a fixed order, every field still at its initial empty value; a value set earlier
	 * by parseConfig or a setter is kept.
	 */
	final void fillMissingParams() {
		if (appVersion == ""){
			loadAppVersion();
		}
		if (deviceCode == ""){
			loadDeviceCode();
		}
		if (imei == ""){
			loadImei();
		}
		if (packageName == ""){
			loadPackageName();
		}
		if (feature == ""){
			loadFeature();
		}
		// The signature is computed after appVersion, deviceCode, imei, packageName and feature
		// are filled but before macAddress, wifiSsid and telecomOperator are, and DeviceInfo.sign
		// is handed this Activator in that state.
		if (signature == ""){
			computeSignature(appSecret);
		}
		
		if (macAddress == ""){
			loadMacAddress();
		}
		
		if (wifiSsid == ""){
			loadWifiSsid();
		}
		if (telecomOperator == ""){
			loadTelecomOperator();
		}
	}

	/**
	 * Picks the URL for type and starts a RequestTask; does nothing else until the state check
	 * passes.
	 */
	public void start2(String type) {
		// A call made while one is running sends message 108 and leaves state as RUNNING.
		if(state == ActivateState.RUNNING) {
			handler.sendEmptyMessage(108);
			return;
		}
		state = ActivateState.RUNNING;
		String url = null;
		if(type.equals("register")) {
			url = registerUrl;
		} else if(type.equals("reset")) {
			url = resetUrl;
		} else {
			// Any type other than "register" or "reset" sends message 110 and restores FINISH, so
			// the next call is not blocked.
			handler.sendEmptyMessage(110);
			state = ActivateState.FINISH;
			return ;
		}
		
		// The task gets this Activator and the chosen URL; for example, "reset" sends resetUrl.
		new RequestTask(this, url).start();
	}

	/**
	 * Values are inserted as they are, with no encoding; for example, appKey "k" and deviceCode
	 * "d" give "appKey=k&deviceCode=d&imei=&…", with empty fields left empty.
	 */
	final String buildParams() {
		return MessageFormat.format(paramTemplate, appKey, deviceCode, imei, packageName, appVersion, feature, macAddress, wifiSsid, telecomOperator, passportId, passportToken, signature, memo);
	}

	protected void setDebug(boolean _debug) {
		// This is a global switch, so it changes logging for every Logger2 user, not just this
		// instance.
		Logger2.enabled = _debug;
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

	/**
	 * The load methods overwrite the field unconditionally; fillMissingParams decides when they
	 * run.
	 */
	protected void loadDeviceCode() {
		deviceCode = DeviceInfo.readDeviceCode(context);
	}

	protected void loadImei() {
		imei = DeviceInfo.readImei(context);
	}

	protected void setImei(String _imei) {
		this.imei = _imei;
	}

	protected void setDeviceCode(String deviceCode) {
		// Order here: clear the stored code, write "UDID" with commit, which writes before
		// returning, hand the value to DeviceInfo.saveDeviceCode, then set the field.
		DeviceInfo.resetDeviceCode(context);
		SharedPreferences pre = context.getSharedPreferences(DeviceInfo.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pre.edit();
		edit.putString("UDID", deviceCode);
		edit.commit();
		DeviceInfo.saveDeviceCode(deviceCode);
		this.deviceCode = deviceCode;
	}

	protected void loadAppVersion() {
		appVersion = DeviceInfo.readAppVersion(context);
	}

	protected void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	protected String getPackageName() {
		return packageName;
	}

	protected void loadPackageName() {
		packageName = DeviceInfo.readPackageName(context);
	}

	protected void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	protected String getFeature() {
		return feature;
	}

	protected void loadFeature() {
		// Unlike the other readers, this one takes no Context.
		feature = DeviceInfo.readFeature();
	}

	protected void setFeature(String feature) {
		this.feature = feature;
	}

	protected void loadMacAddress() {
		macAddress = DeviceInfo.readMacAddress(context);
	}

	protected void setMacAddress(String _macAddress) {
		this.macAddress = _macAddress;
	}

	protected void loadWifiSsid() {
		wifiSsid = DeviceInfo.readWifiSsid(context);
	}

	protected void setWifiSsid(String _wifiSsid) {
		this.wifiSsid = _wifiSsid;
	}

	protected void loadTelecomOperator() {
		telecomOperator = DeviceInfo.readTelecomOperator(context);
	}

	protected void setTelecomOperator(String _telecomOperator) {
		this.telecomOperator = _telecomOperator;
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

	protected void computeSignature(String appSecret) {
		// Once signature holds a non-empty result, fillMissingParams does not compute it again.
		signature = DeviceInfo.sign(this, appSecret);
	}

	protected void setMemo(String _memo) {
		this.memo = _memo;
	}

}
