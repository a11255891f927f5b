/*
 * Runs by asking the shared VoiceMessageManager instance to play the next message; excute forwards
 * to doExecute and ignores its Void argument.
 */
package com.altemex.sim.common.service.voicemsg.cmd;

import com.altemex.sim.cmd.voicemsg.VoiceMsgPlayNextBaseCmd;
import com.altemex.sim.common.service.voice.VoiceMessageManager;

public class PlayNextCmd extends VoiceMsgPlayNextBaseCmd {
    public void doExecute(Void obj) {
        VoiceMessageManager.getInstance().playNext();
    }

    @Override
    public void excute(Void obj) {
        doExecute(obj);
    }
}
