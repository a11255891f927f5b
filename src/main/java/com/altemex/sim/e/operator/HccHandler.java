/*
 * Routes accepted actions, as HccData, either to the HccDispatcher listener or to an HCC_TTS
 * status. When canHandle accepts an action, the transition table is reset first. The HccData is
 * built from the trimmed content and the raw text. Restricted mode sends it over the network
 * dispatch path; otherwise it is spoken through the status manager.
 */
package com.altemex.sim.e.operator;

import com.altemex.sim.bridge.HccDispatcher;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.im.hcc.HccData;
import com.altemex.sim.scene.SceneConfig;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.transition.TransitionTable;

public class HccHandler extends SceneHandler<Action> {

	public HccHandler() {
		super(SceneType.HCC);
	}

	@Override
	public boolean handle(Action action) {
		if (canHandle(action)) {
			TransitionTable.getInstance().reset();
			HccData hccData = new HccData(action.getContent().trim(),
					action.getText());
			if (SceneConfig.restrictedMode) {
				// In restricted mode an action outside domains 6 to 14 is still dispatched, but
				// its text is replaced with a fixed error JSON.
				if (!isHccDomain(action)) {
					hccData = new HccData(action.getContent().trim(),
							"{\"rc\":\"1\",\"service\":\"cn.yunzhisheng.error\"}");
				}
				HccDispatcher.getInstance().dispatchNet(hccData);
			} else {
				StatusManager.getInstance().execute(StatusType.HCC_TTS, hccData);
			}
			return true;
		}
		return super.handle(action);
	}

	/**
	 * Nothing is accepted without a registered listener. Restricted mode then accepts everything;
	 * otherwise only action 6 in domains 6 to 14 is accepted. E.g. action 6 with domain 9 passes,
	 * while domain 15 goes to the next handler.
	 */
	private boolean canHandle(Action action) {
		if (!HccDispatcher.getInstance().hasListener()) {
			return false;
		}
		if (SceneConfig.restrictedMode) {
			return true;
		}
		switch (action.getActionDomain().action) {
		case 6:
			return isHccDomain(action);
		default:
			return false;
		}
	}

	private boolean isHccDomain(Action action) {
		switch (action.getActionDomain().domain) {
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			return true;
		default:
			return false;
		}
	}
}
