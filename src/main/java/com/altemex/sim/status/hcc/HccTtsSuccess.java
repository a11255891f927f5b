/*
 * Runs an HCC command once its confirmation has been spoken. The HccData from args[0] goes to
 * HccDispatcher, then sendSuccess moves on to HCC_ASR_LISTEN_WHAT, which listens again.
 */
package com.altemex.sim.status.hcc;

import com.altemex.sim.bridge.HccDispatcher;
import com.altemex.sim.im.hcc.HccData;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.BaseStatus;
import com.altemex.sim.status.StatusType;

public final class HccTtsSuccess extends BaseStatus {

    private String errorText;

    public HccTtsSuccess() {
        super( StatusType.HCC_TTS_SUCCESS );
        setSuccessType( StatusType.HCC_ASR_LISTEN_WHAT );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
        errorText = ResUtil.getString( R.string.hcc_error );
    }

    @Override
    public void handle( Object... args ) {
        HccData hccData = ( HccData ) args[0];
        // Dispatch comes before sendSuccess, so the command is handed off before the next
        // listening state is started.
        HccDispatcher.getInstance().dispatchExecute( hccData );
        sendSuccess();
    }
}
