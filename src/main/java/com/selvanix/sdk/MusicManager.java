/*
 * Thin entry point onto MusicApi. The constructor may write the app key and secret into static
 * AppConfig fields, then creates the MusicApi instance that all methods except enableLog delegate
 * to. Device, version, host, token and IP-check settings are handed straight to that instance, and
 * the query methods return whatever it produces. Because AppConfig and Logger2 are used
 * statically, the key, secret and logging switch are shared by every MusicManager in the process.
 */
package com.selvanix.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.selvanix.core.api.ApiResponse;
import com.selvanix.core.util.Logger2;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.exceptions.ResponseErrorException;
import com.selvanix.music.api.callback.ResponseCallback;
import com.selvanix.music.api.AppConfig;
import com.selvanix.music.api.MusicApi;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public class MusicManager {
    MusicApi musicLibraryManager;
    public MusicManager(Context context, String appKey, String appSecret) {
        // Both values must be non-null to be stored; if either is null, whatever AppConfig already
        // holds is kept. They are written before MusicApi is created.
        if (appKey != null && appSecret != null) {
            AppConfig.APP_KEY = appKey;
            AppConfig.APP_SECRET = appSecret;
        }
        musicLibraryManager = new MusicApi(context);
    }

    /**
     * 设置全局常量，设备号
     *
     * @param deviceId
     */
    public void setDeviceId(String deviceId) {
        musicLibraryManager.setDeviceId(deviceId);
    }

    /**
     * 设置全局变量--客户端版本号
     *
     * @param appVersionName
     */
    public void setAppVersionName(String appVersionName) {
        musicLibraryManager.setAppVersionName(appVersionName);
    }

    /**
     * 设置全局变量--客户端build号
     *
     * @param appVersion
     */
    public void setAppVersion(int appVersion) {
        musicLibraryManager.setAppVersion(appVersion);
    }

    /**
     * 封装的统一api调用
     *
     * @param apiMethod
     * @param params
     */
    protected void queryMusic(String apiMethod, Map<String, Object> params, ResponseCallback callback) {
        // The callback overload hands the result to callback and returns nothing, while the other
        // overload returns the ApiResponse to the caller.
        musicLibraryManager.queryMusic(apiMethod, params, callback);
    }

    /**
     * 封装的统一api调用
     *
     * @param apiMethod
     * @param params
     * @return
     */
    protected ApiResponse queryMusic(String apiMethod, Map<String, Object> params) {
        return musicLibraryManager.queryMusic(apiMethod, params);
    }

    protected String queryMusicJsonString(String apiMethod, Map<String, Object> params) throws AuthExpiredException, ResponseErrorException, IOException {
        // The three checked exceptions from MusicApi are passed up to the caller unchanged.
        return musicLibraryManager.queryMusicJsonString(apiMethod, params);
    }

    protected InputStream getResponseStream(String apiMethod, Map<String, Object> params) {
        return musicLibraryManager.getResponseStream(apiMethod, params);
    }

    /**
     * 直接调用存储token
     *
     * @param context
     * @param token
     * @param refreshToken
     * @param expiresin
     * @param userId
     */
    public void storeToken(Context context, String token,
                           String refreshToken, long expiresin, String userId) {
        musicLibraryManager.storeToken(context, token, refreshToken, expiresin, userId);
    }

    public void setIPCheck(Boolean check){
        musicLibraryManager.setIPCheck(check);
    }

    public void delete(Context context){
        musicLibraryManager.delete(context);
    }

    public void setHost(String host) {
        // Null or empty input returns early, leaving MusicApi's host list as it was.
        if(TextUtils.isEmpty(host)) {
            return;
        }
        // The split is on commas with no trimming, and String.split drops trailing empty pieces
        // but keeps leading ones. For example, a.com,b.com, gives two entries, while ,a.com gives
        // an empty entry followed by a.com.
        String[] urls = host.split(",");
        ArrayList<String> urlList = new ArrayList<>();
        if(urls != null){
            for(int i = 0 ; i < urls.length ; i++){
                urlList.add(urls[i]);
            }
        }
        musicLibraryManager.setHost(urlList);
    }

    public void enableLog(boolean enable) {
        // The call is static and not tied to this instance, so it switches logging for every user
        // of Logger2.
        Logger2.enableLog(enable);
    }
}
