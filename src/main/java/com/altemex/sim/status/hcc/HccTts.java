/*
 * Speaks a confirmation for an HCC command. The incoming HccData is kept as the state's data, and
 * its command text fills the hcc_ok format before the TTS base class speaks it.
 */
package com.altemex.sim.status.hcc;

import com.altemex.sim.im.hcc.HccData;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

public final class HccTts extends TtsStatus {

    public HccTts() {
        super( null, StatusType.HCC_TTS );
        setSuccessType( StatusType.HCC_TTS_SUCCESS );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
    }

    @Override
    public void handle( Object... args ) {
        // args[0] must be an HccData; any other type throws ClassCastException, and an empty array
        // throws before any speech starts.
        HccData nluResult = ( HccData ) args[0];
        setData( args[0] );
        super.handle( String.format( ResUtil.getString( R.string.hcc_ok ), nluResult.getCmdText() ) );
    }
}
