/*
 * Polls until the microphone can be opened. It repeatedly builds a 16 kHz mono 16-bit AudioRecord
 * on the MIC source and releases it at once. It returns true as soon as one initializes, or false
 * once timeout milliseconds have passed, pausing 10 ms between attempts.
 */
package com.altemex.sim.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class MicrophoneChecker {

	public static boolean waitForMicrophone(long timeout){
		int sampleRate = 16000;
		int channelConfig = AudioFormat.CHANNEL_IN_MONO;
		int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig,audioFormat);
		boolean shouldCheck = true;
		long startTime = System.currentTimeMillis();
		long waitTime = 10;
		Object lock= new Object();


		while (shouldCheck) {
			AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					sampleRate, channelConfig,audioFormat, bufferSize);
			if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				audioRecord.release();
				return true;
			}
			audioRecord.release();

			// The time is checked after each attempt, so a timeout of 0 still makes exactly one
			// attempt before returning false.
			shouldCheck = (System.currentTimeMillis() - startTime) < timeout;

			if(shouldCheck){
				// Nothing notifies this local lock, so the wait acts as a 10 ms sleep. An
				// interrupt is printed and polling continues.
				synchronized (lock) {
					try {
						lock.wait(waitTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		return false;
	}

}
