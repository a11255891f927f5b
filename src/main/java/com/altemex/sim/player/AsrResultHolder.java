/*
 * Holds one AsrError that callers read through getResult; nothing in this class assigns it.
 */
package com.altemex.sim.player;

import com.altemex.sim.asr.AsrError;

public class AsrResultHolder {
	private AsrError result;

	public AsrError getResult() {
		return result;
	}
}
