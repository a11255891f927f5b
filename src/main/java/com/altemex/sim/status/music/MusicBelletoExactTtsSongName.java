/*
 * Announces an exact Belleto search hit using its own text format, then moves to
 * MUSIC_BELLETO_ASR_PLAY_SONG, whose handler expects a MusicPlayInfo in args[0].
 */
package com.altemex.sim.status.music;

import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.music.search.SearchSongTtsStatus;

public final class MusicBelletoExactTtsSongName extends SearchSongTtsStatus {

    public MusicBelletoExactTtsSongName() {
        super( StatusType.MUSIC_BELLETO_EXACT_TTS_SONG_NAME );
        this.textFormat = ResUtil.getString( R.string.music_play_song_name_belleto_exact );
        setSuccessType( StatusType.MUSIC_BELLETO_ASR_PLAY_SONG );
    }

    /**
     * These empty overrides turn the base class's start and completion hooks into no-ops for this
     * state.
     */
    @Override
    protected void onTtsStart() {
    }

    @Override
    protected void onComplete() {
    }
}
