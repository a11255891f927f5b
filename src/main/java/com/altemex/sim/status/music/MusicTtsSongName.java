/*
 * Announces voice-search results using the music_play_song_name format; the rest of its behaviour
 * comes from SearchSongTtsStatus.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.music.search.SearchSongTtsStatus;

public final class MusicTtsSongName extends SearchSongTtsStatus {

    public MusicTtsSongName() {
        super( StatusType.MUSIC_TTS_SONG_NAME );
        this.textFormat = ResUtil.getString( R.string.music_play_song_name );
    }
}
