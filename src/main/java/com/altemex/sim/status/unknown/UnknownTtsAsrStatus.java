/*
 * AsrStatus for UNKNOWN_TTS_ASR with success type UNKNOWN_TTS_ASR_SUCCESS and failure type
 * MUSIC_TTS_EXCEPTION, overriding nothing else.
 */
package com.altemex.sim.status.unknown;

import com.altemex.sim.status.AsrStatus;
import com.altemex.sim.status.StatusType;

public final class UnknownTtsAsrStatus extends AsrStatus {

    public UnknownTtsAsrStatus() {
        super(StatusType.UNKNOWN_TTS_ASR);
        setSuccessType(StatusType.UNKNOWN_TTS_ASR_SUCCESS);
        setFailType(StatusType.MUSIC_TTS_EXCEPTION);
    }

}
