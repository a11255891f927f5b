/*
 * A TTS state with no fixed text; after speaking it returns to WAKE_UP, and on failure it goes to
 * MUSIC_TTS_EXCEPTION.
 */
package com.altemex.sim.status.joy;

import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

public final class JoyTts extends TtsStatus {

    public JoyTts() {
        super( null, StatusType.JOY_TTS );
        setSuccessType( StatusType.WAKE_UP );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
    }
}
