/*
 * Speaks chat replies. For an action whose domain equals AD.CHAT, the result is cast to
 * InfoContent, the transition table is reset, and the content text goes to the status manager as
 * CHAT_TTS. Any other action passes to the next handler.
 */
package com.altemex.sim.e.operator;

import com.altemex.sim.http.agent.AD;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.http.agent.InfoContent;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.transition.TransitionTable;

public class ChatHandler extends SceneHandler<Action> {

	public ChatHandler() {
		super(SceneType.CHAT);
	}

	@Override
	public boolean handle(Action action) {
		if (action.getActionDomain().equals(AD.CHAT)) {
			InfoContent content = (InfoContent) action.getResult();
			TransitionTable.getInstance().reset();
			
			StatusManager.getInstance().execute(StatusType.CHAT_TTS, content.getContent());
			return true;
		}
		return super.handle(action);
	}
}
