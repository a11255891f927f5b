/*
 * Command for ALERT_INTERRUPT that pauses the alerts held by the AlertManager singleton; it takes
 * no argument.
 */
package com.altemex.sim.cmd.im;

import com.altemex.sim.bridge.AlertManager;
import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public class AlertInterruptCmd extends CmdBase<Void> {
	
	public AlertInterruptCmd() {
		super(CmdType.ALERT_INTERRUPT);
	}

	@Override
	public void excute(Void param) {
		AlertManager.getInstance().pauseAlerts();
	}
}
