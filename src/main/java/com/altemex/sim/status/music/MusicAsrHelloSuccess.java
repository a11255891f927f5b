/*
 * Picks its failure route at start from the shared TransitionTable count, reading the count
 * without advancing it.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.status.AsrResultStatus;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.transition.TransitionTable;

public final class MusicAsrHelloSuccess extends AsrResultStatus {

    public MusicAsrHelloSuccess() {
        super( StatusType.MUSIC_ASR_HELLO_SUCCESS );
    }

    @Override
    public void onStart( Object... args ) {
        // After exactly two transits, failure leads to MUSIC_TTS_TIMEOUT; with any other count,
        // for example 0 or 3, it re-prompts through MUSIC_TTS_LISTEN_WHAT.
        if ( TransitionTable.getInstance().getCount() == 2 ) {
            setFailType( StatusType.MUSIC_TTS_TIMEOUT );
        } else {
            setFailType( StatusType.MUSIC_TTS_LISTEN_WHAT );
        }
    }
}
