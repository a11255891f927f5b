/*
 * Puts the engine into wake-up listening and waits for a wake phrase. handle attaches the
 * listener, restarts recognition in wake-up mode and, unless its first argument is Boolean false,
 * resets the transition table and sends RESUME. The listener stops recognition and detaches itself
 * before reporting: a phrase goes on to analysis, and an error goes to the error prompt.
 */
package com.altemex.sim.status.misc;

import com.altemex.sim.asr.AsrError;
import com.altemex.sim.asr.control.WakeUpAndAsrUtil;
import com.altemex.sim.callback.RecognizeListener;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.status.BaseStatus;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.transition.TransitionTable;

/**
 * 构造唤醒状态
 */
public class WakeupStatus extends BaseStatus {

    private RecognizeListener wakeupListener;

    public WakeupStatus() {
        super(StatusType.WAKE_UP);
        initialize();
    }

    private void initialize() {
        wakeupListener = new WakeupListener();
        setSuccessType(StatusType.WAKE_UP_ANALYZE);
        setFailType(StatusType.MUSIC_TTS_EXCEPTION);
    }
    
    @Override
    public void handle(Object...data) {
        // The listener is set before recognition starts, so an early wake event is not lost.
        WakeUpAndAsrUtil.getInstance().setWakeupListener(wakeupListener);
        WakeUpAndAsrUtil.getInstance().stopRecognition();
        WakeUpAndAsrUtil.getInstance().startRecognition("wakeup");
        // Resume defaults to true, and only a Boolean first argument can turn it off. For example,
        // handle() or handle("x") resumes, while handle(false) skips the reset and RESUME.
        boolean resume = true;
        if (data != null && data.length > 0 && data[0] != null && data[0] instanceof Boolean) {
            resume = (Boolean)data[0];
        }
        if (resume) {
        	TransitionTable.getInstance().reset();
        	CmdManager.getInstacne().excuteCmd(CmdType.RESUME);
        }
    }

    private class WakeupListener implements RecognizeListener {

        @Override
        public void onText(String wakeupKey) {
            WakeUpAndAsrUtil.getInstance().stopRecognition();
            // Detaching here keeps later wake events from sending a second success out of this
            // state.
            WakeUpAndAsrUtil.getInstance().setWakeupListener((RecognizeListener)null);
            sendSuccess(wakeupKey);
        }

        @Override
        public void onRecognized(AsrError error) {
            WakeUpAndAsrUtil.getInstance().stopRecognition();
            // The error path detaches the listener the same way before sending the fail
            // transition.
            WakeUpAndAsrUtil.getInstance().setWakeupListener((RecognizeListener)null);
            sendFail(error);
        }

    }

}
