/*
 * Command for ENABLE_WAKE_UP that turns wake-up back on in WakeUpAndAsrUtil; unlike the disable
 * command, it does not touch recognition.
 */
package com.altemex.sim.cmd.im;

import com.altemex.sim.asr.control.WakeUpAndAsrUtil;
import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public final class IMEnableWakeupCmd extends CmdBase<Void> {
	public IMEnableWakeupCmd() {
		super(CmdType.ENABLE_WAKE_UP);
	}

	@Override
	public void excute(Void param) {
		WakeUpAndAsrUtil.getInstance().setEnabled(true);
	}
}
