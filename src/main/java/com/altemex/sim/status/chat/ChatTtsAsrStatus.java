/*
 * Recognition state for chat input, using the default AsrStatus settings: success goes to chat
 * result handling, and failure goes to the error prompt.
 */
package com.altemex.sim.status.chat;

import com.altemex.sim.status.AsrStatus;
import com.altemex.sim.status.StatusType;

/**
 * 聊天语音识别状态
 * <br/>
 * 识别成功 --> 处理聊天识别结果
 *         
 */
public final class ChatTtsAsrStatus extends AsrStatus {
	
	public ChatTtsAsrStatus() {
		super(StatusType.CHAT_TTS_ASR);
		setSuccessType(StatusType.CHAT_TTS_ASR_SUCCESS);
		setFailType(StatusType.MUSIC_TTS_EXCEPTION);
	}
}
