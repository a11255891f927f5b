/*
 * Command for IM_INTERRUPT that calls WakeUpControl.interruptAll; IMEnterASRCmd and IMBelletoCmd
 * dispatch this type before they change status.
 */
package com.altemex.sim.cmd.im;

import com.altemex.sim.bridge.WakeUpControl;
import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public final class IMInterruptCmd extends CmdBase<Void> {
	public IMInterruptCmd() {
		super(CmdType.IM_INTERRUPT);
	}

	@Override
	public void excute(Void param) {
		WakeUpControl.interruptAll();
	}
}
