/*
 * Two enums listing the kinds of audio and music searches; a value's ordinal follows its position
 * in the list.
 */
package com.altemex.msw.data;

public final class CodeType {
    public enum Audio_Search {
        AUDIO_SEARCH_NAME,
        AUDIO_SEARCH_ARTIST,
        AUDIO_SEARCH_CATEGORY,
        AUDIO_SEARCH_ALBUM
    }

    public enum Music_Search {
        MUSIC_SEARCH_SONG,
        MUSIC_SEARCH_ARTIST,
        MUSIC_SEARCH_BILLBOARD,
        MUSIC_SEARCH_ALBUM,
        MUSIC_SEARCH_TAG,
        MUSIC_SEARCH_SONGLIST
    }
}
