/*
 * Tracks whether an IM exchange is listening, has a reply, and has finished its speech.
 * checkInterrupt uses these flags to decide whether to send IM_INTERRUPT, and every check resets
 * all three.
 */
package com.altemex.sim.bridge;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;

public class InterruptState {

    private static InterruptState instance;

    private boolean ttsDone;

    private boolean listening;

    private boolean replied;

    public static synchronized InterruptState getInstance() {
        if (instance == null) {
            instance = new InterruptState();
        }
        return instance;
    }

    private InterruptState() {
    }

    public synchronized void markListening() {
        listening = true;
    }

    public synchronized void markReplied() {
        replied = true;
    }

    public synchronized void markTtsDone() {
        ttsDone = true;
    }

    public synchronized boolean isTtsDone() {
        return ttsDone;
    }

    public synchronized void reset() {
        listening = false;
        ttsDone = false;
        replied = false;
    }

    /**
     * Listening without a reply sends IM_INTERRUPT and returns false. Listening with a reply whose
     * speech is not done sends it and returns true. In every other case nothing is sent and false
     * is returned. For example, listening true, replied true and ttsDone false gives true.
     */
    public synchronized boolean checkInterrupt() {
        boolean interrupted = false;
        if (listening && !replied) {
            interrupted = false;
            CmdManager.getInstacne().excuteCmd(CmdType.IM_INTERRUPT);
        }else if (listening && !ttsDone) {
            interrupted = true;
            CmdManager.getInstacne().excuteCmd(CmdType.IM_INTERRUPT);
        }
        reset();
        return interrupted;
    }
}
