/*
 * Runs by cancelling the timer of the shared MusicPlayUtils instance; excute forwards to doExecute
 * and ignores its Void argument.
 */
package com.altemex.sim.common.service.voicemsg.cmd;

import com.altemex.sim.cmd.voicemsg.VoiceMsgStopRecordBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class StopRecordCmd extends VoiceMsgStopRecordBaseCmd {
    public void doExecute(Void obj) {
        MusicPlayUtils.getInstance().cancelTimer();
    }

    @Override
    public void excute(Void obj) {
        doExecute(obj);
    }
}
