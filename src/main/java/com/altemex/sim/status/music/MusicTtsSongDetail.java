/*
 * A TTS state built with no fixed text; after speaking it returns to WAKE_UP, and on failure it
 * goes to MUSIC_TTS_EXCEPTION.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

public final class MusicTtsSongDetail extends TtsStatus {

    public MusicTtsSongDetail() {
        super( null, StatusType.MUSIC_TTS_SONG_DETAIL );
        setSuccessType( StatusType.WAKE_UP );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
    }

}
