/*
 * Command for DISABLE_WAKE_UP that stops any running recognition and then turns wake-up off on the
 * WakeUpAndAsrUtil singleton, logging the change at verbose level.
 */
package com.altemex.sim.cmd.im;

import com.altemex.sim.asr.control.WakeUpAndAsrUtil;
import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.util.Logger2;

public final class IMDisableWakeupCmd extends CmdBase<Void> {
	private final String TAG = IMDisableWakeupCmd.class.getSimpleName();
	public IMDisableWakeupCmd() {
		super(CmdType.DISABLE_WAKE_UP);
	}

	@Override
	public void excute(Void param) {
		WakeUpAndAsrUtil.getInstance().stopRecognition();
		Logger2.verbose(TAG, "setShouldWakeup(false)");
		WakeUpAndAsrUtil.getInstance().setEnabled(false);
	}
}
