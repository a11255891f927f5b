package com.ximalaya.ting.android.opensdk.model.live.radio;

/**
 * Filled by Gson from the server's body; nothing reads its fields.
 */
public class Radio {
}
