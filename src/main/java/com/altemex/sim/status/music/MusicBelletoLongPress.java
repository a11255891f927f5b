/*
 * Speaks the long-press prompt and records the exchange in InterruptState. Listening is marked
 * once the speech call returns, and replied is marked when the prompt completes.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.bridge.InterruptState;
import com.altemex.sim.res.R;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

public final class MusicBelletoLongPress extends TtsStatus {

    public MusicBelletoLongPress() {
        // After this prompt, recognition continues in MUSIC_BELLETO_ASR.
        super( R.string.music_belleto_long_press, StatusType.MUSIC_BELLETO_TTS_LONGPRESS );
        setSuccessType( StatusType.MUSIC_BELLETO_ASR );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
    }

    @Override
    public void handle( Object... args ) {
        super.handle( args );
        // This runs after super.handle returns, so the listening mark never comes before the TTS
        // base handling.
        InterruptState.getInstance().markListening();
    }

    @Override
    protected void onComplete() {
        InterruptState.getInstance().markReplied();
    }
}
