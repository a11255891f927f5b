/*
 * Speech state that opens a chat: finished playback goes to chat recognition, and a failure goes
 * to the error prompt.
 */
package com.altemex.sim.status.chat;

import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

/**
 * 开始聊天状态
 * <br/>
 * 播报完成 --> 进入聊天输入状态
 * 
 *
 */
public final class ChatTtsStatus extends TtsStatus{

	public ChatTtsStatus() {
		super(null, StatusType.CHAT_TTS);
		setSuccessType(StatusType.CHAT_TTS_ASR);
		setFailType(StatusType.MUSIC_TTS_EXCEPTION);
	}
    
}
