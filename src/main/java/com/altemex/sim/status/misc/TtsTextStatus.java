/*
 * Speech state for given text that sets only a fail type, pointing to the error prompt, and no
 * success type.
 */
package com.altemex.sim.status.misc;

import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

/**
 * 构造播报状态
 *
 */
public final class TtsTextStatus extends TtsStatus {

	public TtsTextStatus() {
		super(null, StatusType.TTS_TEXT);
		setFailType(StatusType.MUSIC_TTS_EXCEPTION);
	}

}
