package com.altemex.sim.cmd.im;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

/**
 * Interrupts the current interaction and then starts the long-press TTS status for Belleto.
 */
public final class IMBelletoCmd extends CmdBase<Void> {
	public IMBelletoCmd() {
		super(CmdType.ENTER_MUSIC_BELLETO);
	}

	@Override
	public void excute(Void param) {
		// Runs the interrupt before the new status starts.
		CmdManager.getInstacne().excuteCmd(CmdType.IM_INTERRUPT);
		StatusManager.getInstance().execute(StatusType.MUSIC_BELLETO_TTS_LONGPRESS, null, false);
	}
}
