/*
 * Status that listens for speech with the Belleto recognizer. handle releases the audio session,
 * registers a listener, and passes SoundEffectPlayer.playAsync the start tone together with a
 * runnable that starts recognition. A recognised result goes to NLU as success. A final result
 * with no match is sent as fail with the song-not-found text. interrupt drops the pending start,
 * unregisters the listener and stops recognition.
 */
package com.altemex.sim.status;

import com.altemex.sim.asr.AsrListener;
import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.asr.music.BelletoRecognizer;
import com.altemex.sim.bridge.InterruptState;
import com.altemex.sim.control.AudioSessionManager;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.sound.SoundEffectPlayer;

public class AsrListenStatus extends BaseStatus {

    private AsrListener asrListener;

    /**
     * Volatile and compared by identity: only the runnable most recently created by handle may
     * start recognition, and interrupt clears it.
     */
    private volatile Runnable pendingStart;

    public AsrListenStatus(StatusType type) {
        super(type);
        stateType = StatusType.ASR;
        setSuccessType(StatusType.NLU);
        asrListener = new BelletoAsrListener();
    }

    @Override
    public void handle(Object... data) {
        AudioSessionManager.getInstance().release();
        BelletoRecognizer.getInstance().addListener(asrListener);
        pendingStart = new Runnable() {
            @Override
            public void run() {
                synchronized (AsrListenStatus.this) {
                    // A runnable replaced by a later handle or cleared by interrupt returns here,
                    // so a late tone callback cannot start recognition for a stale or stopped
                    // request.
                    if (pendingStart != this) {
                        return;
                    }
                    pendingStart = null;
                    BelletoRecognizer.getInstance().startRecognizing();
                }
            }
        };
        SoundEffectPlayer.playAsync("asr_start_prompt_tone", pendingStart);
    }

    private class BelletoAsrListener implements AsrListener {

        @Override
        public void onBegin() {

        }

        @Override
        public void onVolume(int volume) {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onEnd() {

        }

        @Override
        public void onAsrResult(AsrResult asrResult) {
            InterruptState.getInstance().markTtsDone();
            BelletoRecognizer.getInstance().removeListener(asrListener);
            sendSuccess(asrResult);
        }

        @Override
        public void onFinalResult(AsrResult asrResult) {
            InterruptState.getInstance().markTtsDone();
            BelletoRecognizer.getInstance().removeListener(asrListener);
            // sendFail only forwards when a fail type is set, and this class sets none itself.
            sendFail(ResUtil.getString(R.string.music_belleto_can_not_find_song));
        }

    }

    @Override
    public void interrupt() {
        super.interrupt();
        synchronized (this) {
            pendingStart = null;
        }
        BelletoRecognizer.getInstance().removeListener(asrListener);
        BelletoRecognizer.getInstance().stopRecognizing();
    }

}
