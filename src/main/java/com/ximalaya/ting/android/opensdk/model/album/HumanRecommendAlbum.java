package com.ximalaya.ting.android.opensdk.model.album;

/**
 * Filled by Gson from the server's body; nothing reads its fields.
 */
public class HumanRecommendAlbum {
}
