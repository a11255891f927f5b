/*
 * TtsStatus for NET_TTS with no text resource, whose success type is WAKE_UP and failure type
 * MUSIC_TTS_EXCEPTION.
 */
package com.altemex.sim.status.net;

import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

public final class NetTtsStatus extends TtsStatus {

    public NetTtsStatus() {
        super(null, StatusType.NET_TTS);
        setSuccessType(StatusType.WAKE_UP);
        setFailType(StatusType.MUSIC_TTS_EXCEPTION);
    }

}
