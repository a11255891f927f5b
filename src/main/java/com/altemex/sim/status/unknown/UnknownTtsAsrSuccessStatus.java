/*
 * AsrResultStatus for UNKNOWN_TTS_ASR_SUCCESS that only sets its failure type to MUSIC_TTS_REST,
 * passing false.
 */
package com.altemex.sim.status.unknown;

import com.altemex.sim.status.AsrResultStatus;
import com.altemex.sim.status.StatusType;

public final class UnknownTtsAsrSuccessStatus extends AsrResultStatus {

    public UnknownTtsAsrSuccessStatus() {
        super(StatusType.UNKNOWN_TTS_ASR_SUCCESS);
        setFailType(StatusType.MUSIC_TTS_REST, false);
    }

}
