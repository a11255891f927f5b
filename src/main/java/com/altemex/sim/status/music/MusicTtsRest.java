/*
 * Speaks the music_rest message, then returns to WAKE_UP; the transition rules return this state
 * as their first or second step.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.res.R;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

public final class MusicTtsRest extends TtsStatus {

    public MusicTtsRest() {
        super( R.string.music_rest, StatusType.MUSIC_TTS_REST );
        setSuccessType( StatusType.WAKE_UP );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
    }

}
