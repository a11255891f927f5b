/*
 * Speaks the music_timeout message, then returns to WAKE_UP; every TransitionRule returns this
 * state as its third step, at count 2.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.res.R;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

public class MusicTtsTimeout extends TtsStatus {

    public MusicTtsTimeout() {
        super( R.string.music_timeout, StatusType.MUSIC_TTS_TIMEOUT );
        setSuccessType( StatusType.WAKE_UP );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
    }
}
