/*
 * Speaks the results of domain 1 actions as notifications and consumes them; other domains go to
 * the next handler. The result is cast to InfoContent, and its text becomes the spoken payload.
 */
package com.altemex.sim.e.operator;

import com.altemex.sim.http.agent.Action;
import com.altemex.sim.http.agent.ActionDomain;
import com.altemex.sim.http.agent.InfoContent;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.transition.TransitionTable;

public class NotifyHandler extends SceneHandler<Action> {

	public NotifyHandler() {
		super(SceneType.NOTIFY);
	}

	@Override
	public boolean handle(Action action) {
		ActionDomain domain = action.getActionDomain();
		if (domain.domain == 1) {
			InfoContent content = (InfoContent) action.getResult();
			String tts = content.getContent();
			// When the text equals the unknown_info resource, the executed status is whatever
			// TransitionTable.transit returns for NOTIFY_TTS rather than NOTIFY_TTS itself.
			if (ResUtil.getString(R.string.unknown_info).equals(tts)) {
				StatusManager.getInstance().execute(TransitionTable.getInstance().transit(StatusType.NOTIFY_TTS), tts);
			} else {
				StatusManager.getInstance().execute(StatusType.NOTIFY_TTS, tts);
			}

			return true;
		}
		return super.handle(action);
	}
}
