/*
 * Debug command for DEBUG_SAVE_WAKEUP_RECORD that forwards a non-null Boolean flag to the wake-up
 * record setting of WakeUpAndAsrUtil; a null flag is ignored.
 */
package com.altemex.sim.cmd.debug;

import com.altemex.sim.asr.control.WakeUpAndAsrUtil;
import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public class DebugSaveWakeupRecordCmd extends CmdBase<Boolean> {
	public DebugSaveWakeupRecordCmd() {
		super(CmdType.DEBUG_SAVE_WAKEUP_RECORD);
	}

	@Override
	public void excute(Boolean param) {
		if(param == null) {
			return;
		}

		WakeUpAndAsrUtil.getInstance().setSaveWakeUpRecord(param);
	}
}
