/*
 * Debug command bound to DEBUG_SAVE_ASR_RECORD that passes its Boolean flag to the save-ASR-record
 * setting on the WakeUpAndAsrUtil singleton.
 */
package com.altemex.sim.cmd.debug;

import com.altemex.sim.asr.control.WakeUpAndAsrUtil;
import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public class DebugSaveASRRecordCmd extends CmdBase<Boolean> {
	public DebugSaveASRRecordCmd() {
		super(CmdType.DEBUG_SAVE_ASR_RECORD);
	}

	@Override
	public void excute(Boolean param) {
		// A null flag is ignored, and the current setting stays as it was.
		if(param == null) {
			return;
		}

		WakeUpAndAsrUtil.getInstance().setSaveAsrRecord(param);
	}
}
