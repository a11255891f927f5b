/*
 * Announces that a vocabulary update is starting, with commands disabled, and then moves to
 * UpdateVocabStatus.
 */
package com.altemex.sim.status.misc;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.res.R;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

/**
 * 更新词条信息中转状态
 */
public class UpdateVocabTtsStatus extends TtsStatus {

    public UpdateVocabTtsStatus() {
        super(R.string.update_vocab_start, StatusType.UPDATE_VOCAB_TTS);
        setSuccessType(StatusType.UPDATE_VOCAB);
        setFailType(StatusType.MUSIC_TTS_EXCEPTION);
    }
    
    @Override
    public void handle(Object...data) {
        // The interrupt runs before commands are disabled, and they stay off until
        // UpdateVocabFinishTtsStatus re-enables them.
        CmdManager.getInstacne().excuteCmd(CmdType.IM_INTERRUPT);
        CmdManager.getInstacne().setEnable(false);
        // The incoming data is not forwarded; false is passed to TtsStatus instead.
        super.handle(false);
    }
    
}
