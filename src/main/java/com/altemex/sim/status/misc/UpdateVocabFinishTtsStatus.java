/*
 * Announces that the vocabulary update finished and then returns to wake-up, turning command
 * handling back on either way.
 */
package com.altemex.sim.status.misc;

import com.altemex.sim.asr.AsrError;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.res.R;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

/**
 * 更新词条完成状态
 */
public class UpdateVocabFinishTtsStatus extends TtsStatus {

    public UpdateVocabFinishTtsStatus() {
        super(R.string.update_vocab_finish, StatusType.UPDATE_VOCAB_FINISH_TTS);
        setSuccessType(StatusType.WAKE_UP);
        setFailType(StatusType.MUSIC_TTS_EXCEPTION);
    }
    
    @Override
    public void handle(Object...data) {
       super.handle(data);
    }
    
    @Override
    protected void onComplete() {
        // This re-enables the commands that UpdateVocabTtsStatus turned off, and onError does the
        // same, so a failed announcement does not leave CmdManager disabled.
        CmdManager.getInstacne().setEnable(true);
        super.onComplete();
    }
    
    @Override
    protected void onError(AsrError input) {
        CmdManager.getInstacne().setEnable(true);
        super.onError(input);
    }
	
}
