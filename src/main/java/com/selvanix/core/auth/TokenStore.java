/*
 * Persists OAuth tokens for the Google OAuth client in the injected CredentialStore under
 * access_token, refresh_token and expiration_mill. Both store methods also write a per-user
 * preferences file. load moves whatever it finds in that file into the CredentialStore and blanks
 * the file, so the CredentialStore is the copy that load reads back. A static userId records the
 * last stored user across all instances and resets to NONE on delete. The context must be a
 * ContextWrapper, because every CredentialStore call casts it.
 */
package com.selvanix.core.auth;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.api.client.auth.oauth2.Credential;
import com.selvanix.core.api.CredentialStore;

public class TokenStore implements com.google.api.client.auth.oauth2.CredentialStore {
	public static final String KEY_ACCESS_TOKEN = "access_token";
	public static final String USER_THIRD_PARTY = "USER_THIRD_PARTY";
	public static final String USER_ID_NONE = "NONE";
	private Context context;
	private CredentialStore credentialStore;
	/**
	 * Static and shared by every TokenStore; store and delete write it through the instance.
	 */
	private static String userId = USER_ID_NONE;

	public TokenStore(Context context, CredentialStore cs) {
		this.context = context;
		this.credentialStore = cs;
	}

	private static String buildPrefsName(String userId) {
		// For example, user 42 uses the preferences file "boas:user_auth:42".
		return "boas:user_auth:" + userId;
	}

	@Override
	public boolean load(String userId, Credential credential) {
		SharedPreferences prefs = context.getSharedPreferences(buildPrefsName(userId), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// Move tokens left in the per-user preferences into the credential store
		String accessToken = prefs.getString(KEY_ACCESS_TOKEN, null);
		if (accessToken != null) {
			credentialStore.putString((ContextWrapper) context, KEY_ACCESS_TOKEN, accessToken);
			// Putting null removes the key from the preferences, and an expiration of 0 counts as
			// absent on the next load.
			edit.putString(KEY_ACCESS_TOKEN, null);
		}
		String refreshToken = prefs.getString("refresh_token", null);
		if (refreshToken != null) {
			credentialStore.putString((ContextWrapper) context, "refresh_token", refreshToken);
			edit.putString("refresh_token", null);
		}
		long expires_time = prefs.getLong("expiration_mill", 0);
		if (expires_time != 0) {
			credentialStore.putLong((ContextWrapper) context, "expiration_mill", expires_time);
			edit.putLong("expiration_mill", 0);
		}
		edit.commit();
		// The NONE user wipes the stored tokens and never loads a credential.
		if (USER_ID_NONE.equals(userId)) {
			credentialStore.putString((ContextWrapper) context, KEY_ACCESS_TOKEN, null);
			credentialStore.putString((ContextWrapper) context, "refresh_token", null);
			credentialStore.putLong((ContextWrapper) context, "expiration_mill", 0);
			return false;
		} else {
			credential.setAccessToken(credentialStore.getString((ContextWrapper) context, KEY_ACCESS_TOKEN));
			credential.setExpirationTimeMilliseconds(credentialStore.getLong((ContextWrapper) context, "expiration_mill"));
			credential.setRefreshToken(credentialStore.getString((ContextWrapper) context, "refresh_token"));
			// All three values must be present: a non-empty access token, a non-empty refresh
			// token and an expiration above 0. Otherwise load returns false, though the credential
			// has already been filled with whatever was stored.
			if (!TextUtils.isEmpty(credential.getAccessToken()) && !TextUtils.isEmpty(credential.getRefreshToken())
					&& credential.getExpirationTimeMilliseconds() > 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public void store(String userId, Credential credential) {
		this.userId = userId;
		SharedPreferences prefs = context.getSharedPreferences(buildPrefsName(userId), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(KEY_ACCESS_TOKEN, credential.getAccessToken());
		edit.putString("refresh_token", credential.getRefreshToken());
		edit.putLong("expiration_mill", credential.getExpirationTimeMilliseconds());
		edit.commit();
		credentialStore.putString((ContextWrapper) context, KEY_ACCESS_TOKEN, credential.getAccessToken());
		credentialStore.putString((ContextWrapper) context, "refresh_token", credential.getRefreshToken());
		credentialStore.putLong((ContextWrapper) context, "expiration_mill", credential.getExpirationTimeMilliseconds());
	}

	/**
	 * expires_in is in seconds from now; 3600 gives an expiration of the current time plus
	 * 3,600,000 ms.
	 */
	public void store(String userId, String accessToken, String refreshToken, long expires_in) {
			this.userId = userId;
			SharedPreferences prefs = context.getSharedPreferences(buildPrefsName(userId), Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(KEY_ACCESS_TOKEN, accessToken);
			edit.putString("refresh_token", refreshToken);
			edit.putLong("expiration_mill", System.currentTimeMillis() + expires_in * 1000);
			edit.commit();
			credentialStore.putString((ContextWrapper) context, KEY_ACCESS_TOKEN, accessToken);
			credentialStore.putString((ContextWrapper) context, "refresh_token", refreshToken);
			credentialStore.putLong((ContextWrapper) context, "expiration_mill", System.currentTimeMillis() + expires_in * 1000);
	}

	@Override
	public void delete(String userId, Credential credential) {
		this.userId = USER_ID_NONE;
		// Clears the preferences file of the userId passed in, not the one previously stored.
		SharedPreferences prefs = context.getSharedPreferences(buildPrefsName(userId), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		edit.commit();
		credentialStore.putString((ContextWrapper) context, KEY_ACCESS_TOKEN, null);
		credentialStore.putString((ContextWrapper) context, "refresh_token", null);
		credentialStore.putLong((ContextWrapper) context, "expiration_mill", 0);

	}

	public static String getUserId() {
		return userId;
	}

}
