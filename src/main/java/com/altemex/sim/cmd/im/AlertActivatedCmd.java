/*
 * Command for ALERT_ACTIVATED that hands a non-empty list of alerts to the AlertManager singleton
 * for dispatch. On construction it registers a callback with AlertManager, and that callback runs
 * the ENTER_WAKE_UP command through CmdManager when it is invoked.
 */
package com.altemex.sim.cmd.im;

import com.altemex.sim.bridge.AlertManager;
import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.executor.TaskExecutor;
import com.altemex.sim.im.alert.AlertData;

import java.util.List;

public class AlertActivatedCmd extends CmdBase<List<AlertData>> {
	
	public AlertActivatedCmd() {
		super(CmdType.ALERT_ACTIVATED);
		AlertManager.getInstance().addTask(mCallBack);
	}

	@Override
	public void excute(List<AlertData> list) {
		// Null or empty lists are dropped, so AlertManager only receives lists with at least one
		// alert.
		if (list != null && list.size() > 0) {
			AlertManager.getInstance().dispatchAlerts(list);
		}
	}

    /**
     * Field initializers run before the rest of the constructor body, so mCallBack is already set
     * when the constructor registers it.
     */
    private TaskExecutor.TaskCallback mCallBack = new TaskExecutor.TaskCallback() {
        @Override
        public void onCallBack() {
			CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
        }
    };
}
