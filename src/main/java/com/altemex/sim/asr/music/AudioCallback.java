/*
 * Receives each recorded chunk, then any error and a final end call, from AudioRecordThread's own
 * thread.
 */
package com.altemex.sim.asr.music;

public interface AudioCallback {
	void onAudioData(byte[] data);
	void onError(int code, String msg);
	void onEnd();
}
