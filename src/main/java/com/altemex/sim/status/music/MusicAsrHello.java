/*
 * The recognition state that follows the music greeting; results go to MUSIC_ASR_HELLO_SUCCESS and
 * failures go to MUSIC_TTS_EXCEPTION.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.status.AsrStatus;
import com.altemex.sim.status.StatusType;

public final class MusicAsrHello extends AsrStatus {

    public MusicAsrHello() {
        super( StatusType.MUSIC_ASR_HELLO );
        setSuccessType( StatusType.MUSIC_ASR_HELLO_SUCCESS );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
    }
}
