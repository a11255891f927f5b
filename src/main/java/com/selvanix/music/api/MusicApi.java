/*
 * Wraps an ApiClient for the music service: it builds the client with the app's prefix, key and a
 * request-signing credential store, passes device, version and host settings through, and offers
 * several ways to run a query that differ in how failures reach the caller. The credential store
 * is one static object, so every MusicApi instance and every TokenStore created here read and
 * write the same in-memory map. Storing or removing a token goes through that store under one
 * fixed key and then refreshes or clears the client's credentials.
 */
package com.selvanix.music.api;

import android.content.Context;
import android.content.ContextWrapper;

import com.selvanix.core.auth.TokenStore;
import com.selvanix.core.api.ApiResponse;
import com.selvanix.core.api.CredentialStore;
import com.selvanix.core.api.ApiClient;
import com.selvanix.core.util.Logger2;
import com.selvanix.core.util.Md5Util;
import com.selvanix.music.api.callback.ResponseCallback;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.exceptions.ResponseErrorException;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MusicApi {
    
    ApiClient client;
    
    /**
     * Holds values only in a process-wide HashMap, so anything put here is lost when the process
     * ends; the context arguments are not used.
     */
    private static CredentialStore storage = new CredentialStore() {
        
        private HashMap<String,Object> values = new HashMap<>();
        
        @Override
        public String getSignedData(Context context, String url) {
            // The signature is the MD5 of the URL with APP_SECRET appended, so the same URL always
            // signs the same way; null is returned if MD5 is unavailable.
            String signData = url + AppConfig.APP_SECRET;
            try {
                return Md5Util.md5(signData);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public String getString(ContextWrapper context, String key) {
            // Any stored object is turned to text with String.valueOf, so a long written by
            // putLong reads back as its decimal string.
            if (values.containsKey(key) && values.get(key) != null) {
                return String.valueOf(values.get(key));
            }
            return null;
        }

        @Override
        public long getLong(ContextWrapper context, String key) {
            if (values.containsKey(key) && values.get(key) != null) {
                // Parses the text form, so a long stored by putLong round-trips. A non-numeric
                // string stored under the key throws NumberFormatException, and a missing or null
                // entry yields 0.
                return Long.valueOf(String.valueOf(values.get(key)));
            }
            return 0;
        }

        @Override
        public int putString(ContextWrapper context, String key, String value) {
            values.put(key, value);
            // Always reports 1 and replaces any earlier value for the key, of either type.
            return 1;
        }

        @Override
        public int putLong(ContextWrapper context, String key, long value) {
            values.put(key, value);
            return 1;
        }
        
    };
    
    public MusicApi(Context context) {
        
        // Every client receives the same static storage, which it uses for signing and
        // credentials.
        client = new ApiClient(AppConfig.APP_PREFIX, context, AppConfig.APP_KEY, storage);
    }
    
    /**
     * Sets the device id used by the ApiClient.
     * 
     * @param deviceId device id
     */
    public void setDeviceId(String deviceId) {
        client.setDeviceId(deviceId);
    }
    
    public void setAppVersion(int version){
        client.setAppVersion(version);
    }
    
    public void setAppVersionName(String versionName){
        client.setAppVersionName(versionName);
    }

    public void setHost(ArrayList<String> server){
        client.setHosts(server);
    }
    
    /**
     * Runs synchronously on the calling thread. The callback gets 0 when the status is "ok" and 1
     * for any other status, and 1 with a null response on IOException or AuthExpiredException.
     */
    public void queryMusic(String uri, Map<String, Object> params,
            final ResponseCallback callback) {
        try {
            ApiResponse response = client.getResponse(uri, params);
            if (response.getStatus().equals("ok")) {
                // With a null callback the request still runs, but its outcome is dropped.
                if (callback != null) {
                    callback.onResponse(0, response);
                }
            } else {
                if (callback != null) {
                    callback.onResponse(1, response);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResponse(1, null);
            }
        } catch (AuthExpiredException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResponse(1, null);
            }
        }
    }
    
    /**
     * Returns the response whatever its status, so callers must check getStatus themselves; null
     * means an IOException or AuthExpiredException that was only printed.
     */
    public ApiResponse queryMusic(String uri, Map<String, Object> params) {
        try {
            ApiResponse response = client.getResponse(uri, params);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (AuthExpiredException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Unlike the other query methods, this one lets every failure reach the caller.
     */
    public String queryMusicJsonString(String uri, Map<String, Object> params) throws AuthExpiredException, ResponseErrorException, IOException {
        return client.getResponseJsonString(uri, params);
    }
    
    /**
     * The stream is not closed here, so the caller owns it and must close it; null means one of
     * the two caught exceptions occurred.
     */
    public InputStream getResponseStream(String uri, Map<String, Object> params){
        try {
            return client.getResponseWithInputStream(uri, params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (AuthExpiredException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * related to user data
     */
    public void storeToken(Context context, String token, String openId, long expiresIn, String oauth) {
        // The token is saved under USER_THIRD_PARTY in the shared store before the client's OAuth
        // state is updated. openId and expiresIn go only to the TokenStore, and oauth goes only to
        // the client.
        new TokenStore(context, storage).store("USER_THIRD_PARTY", token, openId, expiresIn);
        client.updateOAuth(context, AppConfig.APP_KEY, storage, oauth);
    }

    public void delete(Context context) {
        TokenStore store = new TokenStore(context, storage);
        try {
            // If delete throws, clearCredential is skipped and only the message is logged, so the
            // client can keep its credential.
            store.delete("USER_THIRD_PARTY", null);
            client.clearCredential();
        } catch (Exception e) {
            Logger2.e(e.getMessage());
        }
    }
    
    public void setIPCheck(Boolean check){
        client.setIPCheck(check);
    }
}
