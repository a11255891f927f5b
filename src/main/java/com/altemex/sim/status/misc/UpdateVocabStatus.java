/*
 * Inserts vocabulary and moves to the finish announcement once WakeUpAndAsrUtil reports that the
 * grammar has loaded; onComplete is the only way onward.
 */
package com.altemex.sim.status.misc;

import com.altemex.sim.asr.control.WakeUpAndAsrUtil;
import com.altemex.sim.callback.CompleteListener;
import com.altemex.sim.status.BaseStatus;
import com.altemex.sim.status.StatusType;

/**
 * 更新词条状态
 */
public class UpdateVocabStatus extends BaseStatus {

    private CompleteListener vocabListener;

    /**
     * Kept from handle so that the same arguments go forward with the success transition.
     */
    private Object[] startData;

    public UpdateVocabStatus() {
        super(StatusType.UPDATE_VOCAB);
        setSuccessType(StatusType.UPDATE_VOCAB_FINISH_TTS);
        vocabListener = new VocabUpdateListener();
    }
    
    @Override
    public void handle(Object...data) {
        startData = data;
        // The callback is set before insertVocab, so a completion reported during the call is
        // still caught.
        WakeUpAndAsrUtil.getInstance().setLoadGrammarCallback(vocabListener);
        WakeUpAndAsrUtil.getInstance().insertVocab();
    }

    private class VocabUpdateListener implements CompleteListener {

        @Override
        public void onComplete() {
            // Clearing the callback before sending success stops later grammar loads from
            // repeating this transition.
            WakeUpAndAsrUtil.getInstance().setLoadGrammarCallback((CompleteListener)null);
            sendSuccess(startData);
        }
    }

}
