/*
 * The rule for the music recognition success states: MUSIC_TTS_REST first, then MUSIC_TTS_TIMEOUT
 * whatever the last status was.
 */
package com.altemex.sim.status.transition;

import com.altemex.sim.status.StatusType;

public class TtsRestRule extends TransitionRule {

    @Override
    public StatusType getStatus() {
        return StatusType.MUSIC_TTS_REST;
    }

    @Override
    public StatusType nextStatus( StatusType lastStatus ) {
        return StatusType.MUSIC_TTS_TIMEOUT;
    }
}
