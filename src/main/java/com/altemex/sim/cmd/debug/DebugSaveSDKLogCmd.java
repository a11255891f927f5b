/*
 * Debug command for DEBUG_SAVE_SDK_LOG that passes its Boolean flag to setNluEnabled on the
 * WakeUpAndAsrUtil singleton; a null flag is ignored.
 */
package com.altemex.sim.cmd.debug;

import com.altemex.sim.asr.control.WakeUpAndAsrUtil;
import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public class DebugSaveSDKLogCmd extends CmdBase<Boolean> {
	public DebugSaveSDKLogCmd() {
		super(CmdType.DEBUG_SAVE_SDK_LOG);
	}

	@Override
	public void excute(Boolean param) {
		if(param == null) {
			return;
		}

		WakeUpAndAsrUtil.getInstance().setNluEnabled(param);
	}
}
