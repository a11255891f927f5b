/*
 * Sets the STREAM_MUSIC volume through AudioManager, either in one adjustVolume step or as a
 * gradual fade. Each fade method reads its start level on the calling thread and posts a
 * VolumeStepper, so a fade queued behind another starts from the level read before the earlier
 * fade ran. fadeDown records the level it leaves in savedVolume, and fadeToSaved climbs back to
 * that level. The final level is reported to the optional ProgressListener.
 */
package com.altemex.sim.common.service.musicservice;

import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

/**
 * Drives the music stream (STREAM_MUSIC). Fades run on their own HandlerThread, so the
 * step sleeps never block the caller.
 */
public class VolumeController {

	private AudioManager audioManager;
	/**
	 * The constructor replaces this with the stream's real maximum.
	 */
	private int maxVolume = 15;
	/**
	 * fadeToSaved uses this value until fadeDown has run once with a non-zero volume.
	 */
	private int savedVolume = 7;
	/**
	 * The lowest level any fade aims at, and the zero point of setVolumePercent.
	 */
	private int minVolume = 1;
	private HandlerThread handlerThread;
	private Handler handler;
	private final PlaybackEngine.ProgressListener callback;

	/**
	 * Moves the music stream volume step by step towards a target volume.
	 */
	private class VolumeStepper implements Runnable {

		private int currentVolume;
		private int targetVolume;
		private long stepDelay;
		private int remainingSteps;
		private int stepDirection;

		public VolumeStepper(int startVolume, int endVolume) {
			currentVolume = startVolume;
			targetVolume = endVolume;
			float time = 3000.0F;
			remainingSteps = targetVolume - currentVolume;
			stepDirection = remainingSteps > 0 ? 1 : -1;
			remainingSteps *= stepDirection;
			// The fade is spread over about 3 s, with each step clamped to 100–500 ms. For 15 to
			// 1, fourteen steps give 214 ms each. If start equals end, 3000/0 is Infinity, the
			// cast gives Long.MAX_VALUE and is clamped to 500, and run does nothing.
			stepDelay = (long) (time / remainingSteps);
			if (stepDelay > 500L) {
				stepDelay = 500L;
			} else if (stepDelay < 100L) {
				stepDelay = 100L;
			}
		}

		public void run() {
			try {
				while (remainingSteps > 0) {
					currentVolume += stepDirection;
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					remainingSteps--;
					// There is no sleep after the last step, and only the final level is reported.
					if (remainingSteps > 0) {
						SystemClock.sleep(stepDelay);
					} else {
						notifyVolumeChanged(currentVolume, maxVolume);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	public VolumeController(AudioManager audioManager, PlaybackEngine.ProgressListener callback) {
		this.audioManager = audioManager;
		this.callback = callback;
		maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		handlerThread = new HandlerThread("volume");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}

	public void setVolume(int volume) {
		adjustVolume(volume, true);
	}

	public void adjustVolume(int operator, boolean isTTS) {
		// TTS adjustments also play a feedback sound; both kinds show the volume UI.
		int flags = isTTS ? AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND : AudioManager.FLAG_SHOW_UI;
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, operator, flags);
		notifyVolumeChanged(getCurrentVolume(), maxVolume);
	}

	public void fadeUp() {
		handler.post(new VolumeStepper(getCurrentVolume(), maxVolume));
	}

	public void fadeDown() {
		// A muted stream keeps the last saved level.
		int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (current != 0) {
			savedVolume = current;
		}

		handler.post(new VolumeStepper(savedVolume, minVolume));
	}

	public void fadeToSaved() {
		handler.post(new VolumeStepper(minVolume, savedVolume));
	}

	public void setVolumePercent(int percent) {
		// Maps 0–10 linearly onto minVolume..maxVolume, truncating. With max 15, 5 gives
		// 5*14/10=7, plus 1 makes 8; 10 gives 15.
		int volume = (int) ((float) percent * (float) (maxVolume - minVolume) / 10F) + minVolume;
		handler.post(new VolumeStepper(getCurrentVolume(), volume));
	}

	public void fadeToMinimum() {
		handler.post(new VolumeStepper(getCurrentVolume(), minVolume));
	}

	void notifyVolumeChanged(Integer c_volume, Integer max_volume) {
		if (callback != null) {
			callback.onProgress(c_volume, max_volume);
		}
	}

	private int getCurrentVolume() {
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

}
