/*
 * Resume handler that claims the command only while AlertManager reports an alert in progress; it
 * then interrupts music and clears all alerts.
 */
package com.altemex.sim.cmd.im;

import com.altemex.sim.bridge.AlertManager;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.cmd.base.ResumeBaseCmd;

public class AlertResumeCmd extends ResumeBaseCmd<Void> {
	
	public AlertResumeCmd() {
		// Priority 2, which differs from the 1 set by MusicResumeBaseCmd, so the two resume bases
		// carry different mPriority values.
		mPriority = 2;
	}
	
	@Override
	protected boolean isHandleCmd() {
		return AlertManager.getInstance().isAlerting();
	}
	
	@Override
	public void excute(Void param) {
		CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_INTERRUPT);
        AlertManager.getInstance().clearAlerts();
	}
}
