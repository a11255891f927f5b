/*
 * Announces Belleto search results using the music_play_song_name_belleto format; the rest of its
 * behaviour, including its next state, comes from SearchSongTtsStatus.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.music.search.SearchSongTtsStatus;

public final class MusicBelletoTtsSongName extends SearchSongTtsStatus {

    public MusicBelletoTtsSongName() {
        super( StatusType.MUSIC_BELLETO_TTS_SONG_NAME );
        this.textFormat = ResUtil.getString( R.string.music_play_song_name_belleto );
    }
}
