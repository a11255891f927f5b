/*
 * Turns a confirm-domain action into a WAKE_UP status and consumes it. Nothing from the action's
 * content is used, and any other action passes to the next handler.
 */
package com.altemex.sim.e.operator;

import com.altemex.sim.http.agent.AD;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

public class ConfirmHandler extends SceneHandler<Action> {

	public ConfirmHandler() {
		super(SceneType.CONFIRM);
	}

	@Override
	public boolean handle(Action action) {
		if (action.getActionDomain().equals(AD.CONFIRM)) {
			StatusManager.getInstance().execute(StatusType.WAKE_UP);
			return true;
		}
		return super.handle(action);
	}
}
