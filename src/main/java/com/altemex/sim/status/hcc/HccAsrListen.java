/*
 * The HCC listening recognition state: a recognised utterance moves to
 * HCC_ASR_LISTEN_WHAT_SUCCESS, and any failure moves to MUSIC_TTS_EXCEPTION.
 */
package com.altemex.sim.status.hcc;

import com.altemex.sim.status.AsrStatus;
import com.altemex.sim.status.StatusType;

public final class HccAsrListen extends AsrStatus {

    public HccAsrListen() {
        super( StatusType.HCC_ASR_LISTEN_WHAT );
        setSuccessType( StatusType.HCC_ASR_LISTEN_WHAT_SUCCESS );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
    }
}
