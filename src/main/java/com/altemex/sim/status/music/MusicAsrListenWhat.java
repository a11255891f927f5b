/*
 * The recognition state that follows the listen-what prompt; results go to
 * MUSIC_ASR_LISTEN_WHAT_SUCCESS and failures go to MUSIC_TTS_EXCEPTION.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.status.AsrStatus;
import com.altemex.sim.status.StatusType;

public final class MusicAsrListenWhat extends AsrStatus {

    public MusicAsrListenWhat() {
        super( StatusType.MUSIC_ASR_LISTEN_WHAT );
        setSuccessType( StatusType.MUSIC_ASR_LISTEN_WHAT_SUCCESS );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
    }
}
