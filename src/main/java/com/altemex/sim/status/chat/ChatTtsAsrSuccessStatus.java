/*
 * Processes the chat recognition result through AsrResultStatus, and failure leads to the prompt
 * asking the user to repeat.
 */
package com.altemex.sim.status.chat;

import com.altemex.sim.status.AsrResultStatus;
import com.altemex.sim.status.StatusType;

/**
 * 聊天语音识别结果状态
 *         
 */
public final class ChatTtsAsrSuccessStatus extends AsrResultStatus {
	
	public ChatTtsAsrSuccessStatus() {
        super(StatusType.CHAT_TTS_ASR_SUCCESS);
        setFailType(StatusType.MUSIC_TTS_LISTEN_WHAT, false);
	}
}
