/*
 * Command for TTS_TEXT_THAN_WAKE_UP that hands its text to StatusManager under the
 * TTS_TEXT_THEN_WAKEUP status. Each of the three excute overloads forwards exactly the arguments
 * it receives to the StatusManager.execute overload of the same shape: text alone, text with a
 * callback, or text with a callback and a sound flag.
 */
package com.altemex.sim.cmd.im;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

public final class IMTTSCmd extends CmdBase<String> {
	public IMTTSCmd() {
		super(CmdType.TTS_TEXT_THAN_WAKE_UP);
	}

	@Override
	public void excute(String param, Runnable callback, boolean enableSound) {
		StatusManager.getInstance().execute(StatusType.TTS_TEXT_THEN_WAKEUP, param, callback, enableSound);
	}

	@Override
	public void excute(String param, Runnable callback) {
		StatusManager.getInstance().execute(StatusType.TTS_TEXT_THEN_WAKEUP, param, callback);
	}

	@Override
	public void excute(String param) {
		StatusManager.getInstance().execute(StatusType.TTS_TEXT_THEN_WAKEUP, param);
	}
}
