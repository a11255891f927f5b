/*
 * Runs by pausing the timer of the shared MusicPlayUtils instance; excute forwards to doExecute
 * and ignores its Void argument.
 */
package com.altemex.sim.common.service.voicemsg.cmd;

import com.altemex.sim.cmd.voicemsg.VoiceMsgPlayBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class PlayCmd extends VoiceMsgPlayBaseCmd {

    public void doExecute(Void obj) {
        MusicPlayUtils.getInstance().pauseTimer();
    }

    @Override
    public void excute(Void obj) {
        doExecute(obj);
    }
}
