/*
 * The transition rule registered for NOTIFY_TTS.
 */
package com.altemex.sim.status.transition;

import com.altemex.sim.status.StatusType;

public class NotifyTtsRule extends TransitionRule {

    @Override
    public StatusType getStatus() {
        return StatusType.NOTIFY_TTS;
    }

    @Override
    public StatusType nextStatus( StatusType lastStatus ) {
        // A previous NOTIFY_TTS or UNKNOWN_TTS leads to MUSIC_TTS_REST, so two notices of either
        // kind in a row end in rest; otherwise NOTIFY_TTS repeats.
        if ( StatusType.NOTIFY_TTS == lastStatus || StatusType.UNKNOWN_TTS == lastStatus ) {
            return StatusType.MUSIC_TTS_REST;
        }
        return StatusType.NOTIFY_TTS;
    }
}
