/*
 * Command for ENTER_WAKE_UP that switches StatusManager to the WAKE_UP status with an empty
 * argument array; AlertActivatedCmd and IMBelletoStopCmd dispatch this type.
 */
package com.altemex.sim.cmd.im;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

public final class IMWakeupCmd extends CmdBase<Void> {
	public IMWakeupCmd() {
		super(CmdType.ENTER_WAKE_UP);
	}

	@Override
	public void excute(Void param) {
		StatusManager.getInstance().execute(StatusType.WAKE_UP, new Object[] {});
	}
}
