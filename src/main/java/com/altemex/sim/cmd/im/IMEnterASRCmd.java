/*
 * Command for ENTER_ASR that first runs IM_INTERRUPT through CmdManager and then moves
 * StatusManager to the MUSIC_ASR_HELLO status with an empty argument array.
 */
package com.altemex.sim.cmd.im;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

public final class IMEnterASRCmd extends CmdBase<Void> {
	public IMEnterASRCmd() {
		super(CmdType.ENTER_ASR);
	}

	@Override
	public void excute(Void param) {
		// The interrupt is dispatched before the status change, so the greeting status starts only
		// after current activity has been cut off.
		CmdManager.getInstacne().excuteCmd(CmdType.IM_INTERRUPT);
		//execute with nothing
        StatusManager.getInstance().execute(StatusType.MUSIC_ASR_HELLO, new Object[] {});
	}
}
