/*
 * Speaks the trigger's text followed by the alarm-creation question, and on success hands over to
 * the recognition state that waits for the answer.
 */
package com.altemex.sim.status.alarm;

import com.altemex.sim.http.agent.AgentTrigger;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;
import com.altemex.sim.taskmanager.TaskInfo;

/**
 * 开始询问状态
 * <br/>
 * 询问 --> 等待输入添加定时
 * 
 *
 */
public final class AlarmTtsCreateAskStatus extends TtsStatus {

	private String askText;
	
	public AlarmTtsCreateAskStatus() {
		super(null, StatusType.ALARM_TTS_CREATE_ASK);
		setSuccessType(StatusType.ALARM_ASR_CREATE_ASK);
		setFailType(StatusType.MUSIC_TTS_EXCEPTION);
		// The question text is read once, at construction, and reused on every handle call.
		askText = ResUtil.getString(R.string.alarm_create_ask);
	}
	
	@Override
	public void handle(Object...data) {
		TaskInfo info = (TaskInfo)data[0];
		// data[0] must be a TaskInfo, and it is stored on this state before speech starts.
		setData(info);
		AgentTrigger trigger = info.getTrigger();
		// The two strings are joined with no separator, so the trigger text must end with its own
		// punctuation or spacing.
		String text = trigger.getText() + askText;
		super.handle(text);
	}
    
}
