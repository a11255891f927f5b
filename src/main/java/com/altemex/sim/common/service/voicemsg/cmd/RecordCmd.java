/*
 * Runs by starting the timer of the shared MusicPlayUtils instance; excute forwards to doExecute
 * and ignores its Void argument.
 */
package com.altemex.sim.common.service.voicemsg.cmd;

import com.altemex.sim.cmd.voicemsg.VoiceMsgRecordBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class RecordCmd extends VoiceMsgRecordBaseCmd {

    public void doExecute(Void obj) {
        MusicPlayUtils.getInstance().startTimer();
    }

    @Override
    public void excute(Void obj) {
        doExecute(obj);
    }
}
