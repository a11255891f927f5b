/*
 * Turns voice wake-up off and on, and stops all current voice activity. interruptAll runs
 * synchronously on the caller's thread, while disableWakeUp and enableWakeUp post their steps to
 * the main thread through ThreadPools.executeOnMain.
 */
package com.altemex.sim.bridge;

import com.altemex.sim.asr.control.WakeUpAndAsrUtil;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.control.AudioSessionManager;
import com.altemex.sim.executor.ThreadPools;
import com.altemex.sim.player.VoiceAsrManager;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.util.MicrophoneChecker;

public class WakeUpControl {

    /**
     * Speech is detached from its callback and stopped first; then the status, the command
     * pipeline and recognition are interrupted in turn.
     */
    public static void interruptAll() {
        VoiceAsrManager.getInstance().setFirstCallback(null);
        VoiceAsrManager.getInstance().stop();
        StatusManager.getInstance().interrupt();
        CmdManager.getInstacne().excuteCmd(CmdType.INTERRUPT);
        WakeUpAndAsrUtil.getInstance().stopRecognition();
    }

    /**
     * Everything is interrupted and the audio session released before DISABLE_WAKE_UP is sent, and
     * the command manager is disabled only after that command is issued.
     */
    public static void disableWakeUp() {
        ThreadPools.executeOnMain(new Runnable() {
            @Override
            public void run() {
                interruptAll();
                AudioSessionManager.getInstance().release();
                CmdManager.getInstacne().excuteCmd(CmdType.DISABLE_WAKE_UP);
                CmdManager.getInstacne().setEnable(false);
            }
        });
    }

    public static void enableWakeUp() {
        ThreadPools.executeOnMain(new Runnable() {
            @Override
            public void run() {
                // CmdManager is re-enabled before ENABLE_WAKE_UP and ENTER_WAKE_UP are sent, the
                // reverse of the disable order.
                MicrophoneChecker.waitForMicrophone(1000L);
                CmdManager.getInstacne().setEnable(true);
                CmdManager.getInstacne().excuteCmd(CmdType.ENABLE_WAKE_UP);
                CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
            }
        });
    }
}
