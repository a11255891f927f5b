/*
 * Speaks the InfoContent text of actions whose domain equals any of the six listed AD chat
 * constants, sending it to the status manager as JOY_TTS and consuming the action. All six are
 * handled the same way, and every other action goes to the next handler.
 */
package com.altemex.sim.e.operator;

import com.altemex.sim.http.agent.AD;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.http.agent.ActionDomain;
import com.altemex.sim.http.agent.InfoContent;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

public class JoyHandler extends SceneHandler<Action> {

	public JoyHandler() {
		super(SceneType.JOY);
	}

	@Override
	public boolean handle(Action action) {
		ActionDomain domain = action.getActionDomain();
		if (domain.equals(AD.CHAT_JOY) || domain.equals(AD.CHAT_STORY) || domain.equals(AD.CHAT_SHUNKOULIU)
				|| domain.equals(AD.CHAT_BRAINTEASERS) || domain.equals(AD.CHAT_TONGUETWISTER)
				|| domain.equals(AD.CHAT_YELLOWJOKE)) {
			InfoContent content = (InfoContent) action.getResult();
			StatusManager.getInstance().execute(StatusType.JOY_TTS, content.getContent());
			return true;
		}
		return super.handle(action);
	}
}
