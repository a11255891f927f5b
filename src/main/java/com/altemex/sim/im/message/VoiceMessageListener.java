/*
 * Callbacks for record-button presses, recording start and stop, playback start and stop, and
 * deletion.
 */
package com.altemex.sim.im.message;

public interface VoiceMessageListener {
	public void onRecordButtonDown();
	public void onRecordButtonUp();
	public void onRecordStart();
	public void onRecordStop();
	public void onPlayRecordStart();
	public void onPlayRecordStop();
	public void onVoiceMsgDelete();
}
