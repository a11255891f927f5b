/*
 * Recognition state for the answer to the alarm-creation question: a recognized answer goes to NLU
 * carrying the task, and failures go to the error prompt.
 */
package com.altemex.sim.status.alarm;

import com.altemex.sim.status.AsrStatus;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.taskmanager.TaskInfo;

/**
 * 闹钟创建询问后的语音识别状态
 * <br/>
 * 识别成功 --> 语义理解
 *
 */
public final class AlarmAsrCreateStatus extends AsrStatus {

	public AlarmAsrCreateStatus() {
		super(StatusType.ALARM_ASR_CREATE_ASK);
		setSuccessType(StatusType.NLU);
		setFailType(StatusType.MUSIC_TTS_EXCEPTION);
		continuous = true;
		maxAlternatives = 3;
	}
	
	@Override
	public void handle(Object...data) {
		// data[0] must be a TaskInfo, and it is stored before the pass starts so that it becomes
		// the result payload.
		setData((TaskInfo)data[0]);
		super.handle(data);
	}
}
