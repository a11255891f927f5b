/*
 * The transition rule registered for MUSIC_NO_SEARCH_SONG.
 */
package com.altemex.sim.status.transition;

import com.altemex.sim.status.StatusType;

public class NoSearchSongRule extends TransitionRule {
    @Override
    public StatusType getStatus() {
        return StatusType.MUSIC_NO_SEARCH_SONG;
    }

    @Override
    public StatusType nextStatus( StatusType lastStatus ) {
        // Two no-result states in a row lead to MUSIC_TTS_REST; otherwise the no-result message is
        // chosen again.
        if ( StatusType.MUSIC_NO_SEARCH_SONG == lastStatus ) {
            return StatusType.MUSIC_TTS_REST;
        }
        return StatusType.MUSIC_NO_SEARCH_SONG;
    }
}
