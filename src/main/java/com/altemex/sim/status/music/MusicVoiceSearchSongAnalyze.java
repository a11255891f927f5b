/*
 * Search-result analysis for voice search; results are announced by MUSIC_TTS_SONG_NAME, set
 * through the two-argument setter with false.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.music.search.SearchResultStatus;

public final class MusicVoiceSearchSongAnalyze extends SearchResultStatus {

    public MusicVoiceSearchSongAnalyze() {
        super( StatusType.MUSIC_VOICE_SEARCH_SONG_ANALYZE );
        setSuccessType( StatusType.MUSIC_TTS_SONG_NAME, false );
    }
}
