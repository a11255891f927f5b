/*
 * Speaks the music_hello greeting, then listens in MUSIC_ASR_HELLO; a speech failure goes to
 * MUSIC_TTS_EXCEPTION.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.res.R;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

public final class MusicTtsHello extends TtsStatus {

    public MusicTtsHello() {
        super( R.string.music_hello, StatusType.MUSIC_TTS_HELLO );
        setSuccessType( StatusType.MUSIC_ASR_HELLO );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
    }
}
