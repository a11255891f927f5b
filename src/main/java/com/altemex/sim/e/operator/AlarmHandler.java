/*
 * Handles actions in domains 16 and 17 and times cancellations against their creation. Action 1
 * creates an alarm through the status manager and stamps both start times. Action 4 speaks
 * formatted time text. Actions 9 and 10 send the remind or alarm cancel command with a flag
 * telling whether the cancel came within a minute of creation. Other action codes and all other
 * domains pass to the next handler.
 */
package com.altemex.sim.e.operator;

import com.altemex.sim.bridge.AlertConverter;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.http.agent.ActionDomain;
import com.altemex.sim.http.agent.InfoContent;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.util.TextUtil;

public class AlarmHandler extends SceneHandler<Action> {

	private long remindStartTime;
	private long alarmStartTime;

	public AlarmHandler() {
		super(SceneType.ALERT);
	}

	@Override
	public boolean handle(Action action) {
		if (isSupportedDomain(action)) {
			ActionDomain domain = action.getActionDomain();
			switch (domain.action) {
			case 1:
				StatusManager.getInstance().execute(StatusType.ALARM_CREATE, AlertConverter.toAlertData(action));
				remindStartTime = System.currentTimeMillis();
				alarmStartTime = System.currentTimeMillis();
				return true;
			case 4:
				InfoContent content = (InfoContent) action.getResult();
				// Speaking time text clears both start times, so a later cancel reports false.
				resetTimes();
				StatusManager.getInstance().execute(StatusType.CHAT_TTS, TextUtil.formatTimeText(content.getContent()));
				return true;
			case 9:
				// E.g. a cancel 30000 ms after creation gives 30000 < 60000, so the flag is true.
				// After resetTimes the start is 0, so the difference is the whole clock value and
				// the flag is false.
				boolean remindExit = System.currentTimeMillis() - remindStartTime < 60 * 1000;
				resetTimes();
				CmdManager.getInstacne().excuteCmd(CmdType.REMIND_CANCEL, remindExit);
				return true;
			case 10:
				boolean alarmExit = System.currentTimeMillis() - alarmStartTime < 60 * 1000;
				resetTimes();
				CmdManager.getInstacne().excuteCmd(CmdType.ALARM_CANCEL, alarmExit);
				return true;
			default:
				break;
			}
		}
		return super.handle(action);
	}
	
	private boolean isSupportedDomain(Action action) {
		ActionDomain domain = action.getActionDomain();
		switch (domain.domain) {
		case 16:
		case 17:
			return true;
		default:
			// Any other domain also clears both start times, so a cancel that follows an unrelated
			// action reports false.
			resetTimes();
			break;
		}
		return false;
	}

	private void resetTimes() {
		remindStartTime = 0;
		alarmStartTime = 0;
	}

}
