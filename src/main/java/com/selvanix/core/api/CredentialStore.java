/*
 * Declares storage for string and long values plus a signing call; TokenStore keeps its access and
 * refresh tokens here.
 */
package com.selvanix.core.api;

import android.content.Context;
import android.content.ContextWrapper;

public interface CredentialStore {

    public int putString(ContextWrapper context, String key, String value);

    public String getString(ContextWrapper context, String key);

    public int putLong(ContextWrapper context, String key, long value);

    public long getLong(ContextWrapper context, String key);

    public String getSignedData(Context context, String data);
}
