/*
 * Turns a spoken action keyword into an ActionInfor and hands it to MusicOperator. ACT_STOP_ALARM
 * is always passed on, while every other action depends on the registered music service's playback
 * status. Afterwards the state machine returns to WAKE_UP, except after ACT_PREV and ACT_NEXT.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.action.ActionInfor;
import com.altemex.sim.control.ServiceRegistry;
import com.altemex.sim.e.operator.music.MusicOperator;
import com.altemex.sim.im.IService;
import com.altemex.sim.im.ServiceType;
import com.altemex.sim.im.music.IMusicService;
import com.altemex.sim.status.BaseStatus;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

public final class MusicActionWakeup extends BaseStatus {

	public MusicActionWakeup() {
		super(StatusType.MUSIC_ACTION_WAKEUP);
	}

	@Override
	public void handle(Object... args) {
		// args[0] must be a non-null String. ACT_CLOSE and ACT_OPEN both target OBJ_MODEL_MUTE,
		// ACT_DECREASE and ACT_INCREASE target OBJ_VOLUMN, and every unlisted action gets an empty
		// object.
		String action = (String) args[0];
		ActionInfor music = null;
		if (action.equals("ACT_CLOSE")) {
			music = new ActionInfor(action, "OBJ_MODEL_MUTE");
		} else if (action.equals("ACT_OPEN")) {
			music = new ActionInfor(action, "OBJ_MODEL_MUTE");
		} else if (action.equals("ACT_DECREASE")) {
			music = new ActionInfor(action, "OBJ_VOLUMN");
		} else if (action.equals("ACT_INCREASE")) {
			music = new ActionInfor(action, "OBJ_VOLUMN");
		} else if (action.equals("ACT_STOP_ALARM")) {
			music = new ActionInfor("ACT_STOP_ALARM", "");
		} else {
			music = new ActionInfor(action, "");
		}

		if (!action.equals("ACT_STOP_ALARM")) {

			IService service = ServiceRegistry.getInstance().getService(ServiceType.MUSIC_SERVICE);
			// With no music service registered, the action is dropped silently, but the WAKE_UP
			// transition below still runs.
			if (service != null) {
				int musicStatus = ((IMusicService) service).getPlaybackStatus();
				// 仅在播放状态为 3 时处理该动作
				if (musicStatus == 3){
					MusicOperator.getInstance().handleMusicAction(music);
				}
			} 
		} else {
			MusicOperator.getInstance().handleMusicAction(music);
		}

		if (action.equals("ACT_PREV") || action.equals("ACT_NEXT")) {
			// 上一首/下一首不回到唤醒状态
		} else {
			StatusManager.getInstance().execute(StatusType.WAKE_UP);
		}
	}
}
