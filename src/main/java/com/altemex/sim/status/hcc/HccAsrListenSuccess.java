/*
 * The result state reached after HCC listening succeeds; it sets only a failure route, to
 * MUSIC_TTS_EXCEPTION.
 */
package com.altemex.sim.status.hcc;

import com.altemex.sim.status.AsrResultStatus;
import com.altemex.sim.status.StatusType;

public class HccAsrListenSuccess extends AsrResultStatus {

    public HccAsrListenSuccess() {
        super( StatusType.HCC_ASR_LISTEN_WHAT_SUCCESS );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
    }
}
