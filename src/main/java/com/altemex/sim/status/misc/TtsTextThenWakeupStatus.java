/*
 * Speech state that plays the text it is given and then returns to wake-up listening; a playback
 * failure goes to the error prompt.
 */
package com.altemex.sim.status.misc;

import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

/**
 * 构造播报状态，播报完成后重新唤醒
 * <br/>
 * 播放完成 --> 唤醒
 *
 */
public final class TtsTextThenWakeupStatus extends TtsStatus{

	public TtsTextThenWakeupStatus() {
		super(null, StatusType.TTS_TEXT_THEN_WAKEUP);
		setSuccessType(StatusType.WAKE_UP);
		setFailType(StatusType.MUSIC_TTS_EXCEPTION);
	}

}
