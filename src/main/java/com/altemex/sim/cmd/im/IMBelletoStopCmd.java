/*
 * Command for MUSIC_BELLETO_STOP that picks one of three outcomes from the InterruptState
 * singleton. When TTS is done, it resets that state. When an interrupt is detected, it shows the
 * no-song-found status with a localized message. Otherwise it enters wake-up.
 */
package com.altemex.sim.cmd.im;

import com.altemex.sim.bridge.InterruptState;
import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

public final class IMBelletoStopCmd extends CmdBase<Void> {
	public IMBelletoStopCmd() {
		super(CmdType.MUSIC_BELLETO_STOP);
	}

	@Override
	public void excute(Void param) {
		// The TTS-done check comes first, so checkInterrupt is consulted only when TTS has not
		// finished.
		if(InterruptState.getInstance().isTtsDone()) {
			InterruptState.getInstance().reset();
		} else if(InterruptState.getInstance().checkInterrupt()) {
	    	String message = ResUtil.getString(R.string.music_belleto_can_not_find_song);
	    	StatusManager.getInstance().execute(StatusType.MUSIC_NO_SEARCH_SONG, message);
		} else {

			CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
		}
	}
}
