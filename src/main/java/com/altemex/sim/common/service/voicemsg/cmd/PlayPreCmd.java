package com.altemex.sim.common.service.voicemsg.cmd;

import com.altemex.sim.cmd.voicemsg.VoiceMsgPlayPreBaseCmd;
import com.altemex.sim.common.service.voice.VoiceMessageManager;

public class PlayPreCmd extends VoiceMsgPlayPreBaseCmd {
    public void doExecute(Void obj) {
        // Moves to the previous voice message; no argument is read.
        VoiceMessageManager.getInstance().playPrevious();
    }

    @Override
    public void excute(Void obj) {
        // Only null passes the Void cast; any other argument throws ClassCastException.
        doExecute((Void) obj);
    }
}
