/*
 * Abstract base command that binds CmdType.VOICE_MSG_STOP_RECORD and is parameterised with Void,
 * for subclasses.
 */
package com.altemex.sim.cmd.voicemsg;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class VoiceMsgStopRecordBaseCmd extends CmdBase<Void> {

	public VoiceMsgStopRecordBaseCmd() {
		super(CmdType.VOICE_MSG_STOP_RECORD);
	}

}
