/*
 * Runs by asking the shared VoiceMessageManager instance to play the previous message; excute
 * forwards to doExecute and ignores its Void argument.
 */
package com.altemex.sim.common.service.voicemsg.cmd;

import com.altemex.sim.cmd.voicemsg.VoiceMsgPlayPreBaseCmd;
import com.altemex.sim.common.service.voice.VoiceMessageManager;

public class PlayPreCmd extends VoiceMsgPlayPreBaseCmd {
    public void doExecute(Void obj) {
        VoiceMessageManager.getInstance().playPrevious();
    }

    @Override
    public void excute(Void obj) {
        doExecute(obj);
    }
}
