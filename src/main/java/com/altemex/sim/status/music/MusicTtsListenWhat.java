/*
 * Speaks the music_listen_what prompt, then listens in MUSIC_ASR_LISTEN_WHAT; a speech failure
 * goes to MUSIC_TTS_EXCEPTION.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.res.R;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

public final class MusicTtsListenWhat extends TtsStatus {

    public MusicTtsListenWhat() {
        super( R.string.music_listen_what, StatusType.MUSIC_TTS_LISTEN_WHAT );
        setSuccessType( StatusType.MUSIC_ASR_LISTEN_WHAT );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
    }
}
