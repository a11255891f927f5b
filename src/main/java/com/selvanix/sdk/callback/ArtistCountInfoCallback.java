/*
 * Callback interface that delivers an artist's counts as a map, keyed by the song and album count
 * constants.
 */
package com.selvanix.sdk.callback;

import java.util.Map;

/**
 * 获取歌手计数信息的接口
 *
 */
public interface ArtistCountInfoCallback extends Callback<Map<String, Integer>> {
    public static final String SONG_COUNT = "song_count";
    public static final String ALBUM_COUNT = "album_count";
}
