/*
 * Sets its failure route at each start by asking the TransitionTable, which advances the shared
 * count every time.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.status.AsrResultStatus;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.transition.TransitionTable;

public final class MusicAsrListenWhatSuccess extends AsrResultStatus {

    public MusicAsrListenWhatSuccess() {
        super( StatusType.MUSIC_ASR_LISTEN_WHAT_SUCCESS );
    }

    @Override
    public void onStart( Object... args ) {
        // With no other transits in between, successive starts yield MUSIC_TTS_REST, then
        // MUSIC_TTS_TIMEOUT twice, then WAKE_UP until the table is reset.
        StatusType nextType = TransitionTable.getInstance().transit( StatusType.MUSIC_ASR_LISTEN_WHAT_SUCCESS );
        setFailType( nextType );
    }

}
