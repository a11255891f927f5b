/*
 * Abstract base command that binds CmdType.VOICE_MSG_NEXT_RECORD and is parameterised with Void.
 */
package com.altemex.sim.cmd.voicemsg;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class VoiceMsgPlayNextBaseCmd extends CmdBase<Void> {

	public VoiceMsgPlayNextBaseCmd() {
		super(CmdType.VOICE_MSG_NEXT_RECORD);
	}

}
