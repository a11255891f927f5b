/*
 * Debug command for DEBUG_SAVE_LOG that starts or stops the trace on the TraceLogger singleton
 * according to a Boolean flag; a null flag does nothing.
 */
package com.altemex.sim.cmd.debug;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.util.TraceLogger;

public class DebugSaveLogCmd extends CmdBase<Boolean> {
	public DebugSaveLogCmd() {
		super(CmdType.DEBUG_SAVE_LOG);
	}

	@Override
	public void excute(Boolean param) {
		if(param == null) {
			return;
		}

		// Each branch checks isTracing before acting, so true while already tracing, or false
		// while not tracing, leaves the logger untouched.
		if(param) {
			if(!TraceLogger.getInstance().isTracing()) {
				TraceLogger.getInstance().startTrace();
			}
		} else {
			if(TraceLogger.getInstance().isTracing()) {
				TraceLogger.getInstance().stopTrace();
			}
		}
	}
}
