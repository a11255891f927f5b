/*
 * A recognition state that keeps a MusicPlayInfo as its data while listening, with continuous set
 * and maxAlternatives limited to 1; success goes to NLU.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.http.agent.MusicPlayInfo;
import com.altemex.sim.status.AsrStatus;
import com.altemex.sim.status.StatusType;

public final class BelletoAsrPlaySong extends AsrStatus {

    public BelletoAsrPlaySong() {
        super( StatusType.MUSIC_BELLETO_ASR_PLAY_SONG );
        setSuccessType( StatusType.NLU );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
        continuous = true;
        maxAlternatives = 1;
    }

    @Override
    public void handle( Object... args ) {
        // args[0] must be a MusicPlayInfo; it is stored before super.handle receives the full
        // argument array.
        setData( ( MusicPlayInfo ) args[0] );
        super.handle( args );
    }

}
