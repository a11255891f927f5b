/*
 * Exposes Activator as one shared instance per process. Every override below only passes its
 * argument to the same method of Activator, or returns that method's result, so any behaviour
 * change belongs in Activator or in a new body here.
 */
package com.altemex.uscactivate.prefs;

import android.content.Context;

import com.altemex.uscactivate.Activator;

public class ActivatePrefs extends Activator {
    /**
     * Null until the first getInstance call and then kept for the life of the class.
     */
    private static ActivatePrefs instance = null;

    private ActivatePrefs(Context context, String str) {
        super(context, str);
    }

    /**
     * Only the first call's context and string build the instance. Later calls return that
     * instance and ignore their arguments.
     */
    public static ActivatePrefs getInstance(Context context, String str) {
        if (instance == null) {
            instance = new ActivatePrefs(context, str);
        }
        return instance;
    }

    /**
     * This override and all those that follow it add no logic, so removing one leaves the
     * inherited method in effect.
     */
    @Override
    public void start2(String str) {
        super.start2(str);
    }

    @Override
    public String getAppKey() {
        return super.getAppKey();
    }

    @Override
    public void setAppKey(String str) {
        super.setAppKey(str);
    }

    @Override
    public void setAppSecret(String str) {
        super.setAppSecret(str);
    }

    @Override
    public String getDeviceCode() {
        return super.getDeviceCode();
    }

    @Override
    public void setDeviceCode(String str) {
        super.setDeviceCode(str);
    }

    @Override
    public void setImei(String str) {
        super.setImei(str);
    }

    @Override
    public void setAppVersion(String str) {
        super.setAppVersion(str);
    }

    @Override
    public void setFeature(String str) {
        super.setFeature(str);
    }

    @Override
    public String getPackageName() {
        return super.getPackageName();
    }

    @Override
    public void setPackageName(String str) {
        super.setPackageName(str);
    }

    @Override
    public void setMacAddress(String str) {
        super.setMacAddress(str);
    }

    @Override
    public void setWifiSsid(String str) {
        super.setWifiSsid(str);
    }

    @Override
    public void setTelecomOperator(String str) {
        super.setTelecomOperator(str);
    }

    @Override
    public String getPassportId() {
        return super.getPassportId();
    }

    @Override
    public void setPassportId(String str) {
        super.setPassportId(str);
    }

    @Override
    public String getPassportToken() {
        return super.getPassportToken();
    }

    @Override
    public void setPassportToken(String str) {
        super.setPassportToken(str);
    }

    @Override
    public void setMemo(String str) {
        super.setMemo(str);
    }

    @Override
    public void setDebug(boolean z) {
        super.setDebug(z);
    }

}
