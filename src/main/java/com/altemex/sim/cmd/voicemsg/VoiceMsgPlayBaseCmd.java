/*
 * Abstract base command that binds CmdType.VOICE_MSG_PLAY and is parameterised with Void.
 */
package com.altemex.sim.cmd.voicemsg;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class VoiceMsgPlayBaseCmd extends CmdBase<Void> {

	public VoiceMsgPlayBaseCmd() {
		super(CmdType.VOICE_MSG_PLAY);
	}

}
