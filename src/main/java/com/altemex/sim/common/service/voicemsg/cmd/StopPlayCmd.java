/*
 * Runs by resuming the timer of the shared MusicPlayUtils instance; excute forwards to doExecute
 * and ignores its Void argument.
 */
package com.altemex.sim.common.service.voicemsg.cmd;

import com.altemex.sim.cmd.voicemsg.VoiceMsgStopPlayBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class StopPlayCmd extends VoiceMsgStopPlayBaseCmd {
    public void doExecute(Void obj) {
        MusicPlayUtils.getInstance().resumeTimer();
    }

    @Override
    public void excute(Void obj) {
        doExecute(obj);
    }
}
