package com.ximalaya.ting.android.opensdk.model.ranks;

/**
 * Filled by Gson from the server's body; nothing reads its fields.
 */
public class RankAlbumList {
}
