/*
 * The transition rule registered for UNKNOWN_TTS.
 */
package com.altemex.sim.status.transition;

import com.altemex.sim.status.StatusType;

public class UnknownTtsRule extends TransitionRule {

    @Override
    public StatusType getStatus() {
        return StatusType.UNKNOWN_TTS;
    }

    @Override
    public StatusType nextStatus( StatusType lastStatus ) {
        // After either UNKNOWN_TTS or NOTIFY_TTS this leads to MUSIC_TTS_REST; otherwise
        // UNKNOWN_TTS repeats.
        if ( StatusType.UNKNOWN_TTS == lastStatus || StatusType.NOTIFY_TTS == lastStatus ) {
            return StatusType.MUSIC_TTS_REST;
        }
        return StatusType.UNKNOWN_TTS;
    }
}
