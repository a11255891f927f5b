/*
 * TtsStatus for UNKNOWN_TTS built on the unknown_info text, with success type MUSIC_ASR_HELLO and
 * failure type MUSIC_TTS_EXCEPTION.
 */
package com.altemex.sim.status.unknown;

import com.altemex.sim.res.R;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

public final class UnknownTtsStatus extends TtsStatus {

    public UnknownTtsStatus() {
        super(R.string.unknown_info, StatusType.UNKNOWN_TTS);
        setSuccessType(StatusType.MUSIC_ASR_HELLO);
        setFailType(StatusType.MUSIC_TTS_EXCEPTION);
    }
}
