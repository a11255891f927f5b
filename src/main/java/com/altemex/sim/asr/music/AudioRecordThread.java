/*
 * Captures 8 kHz voice-recognition audio on its own thread and hands each chunk to an
 * AudioCallback until a byte limit or an interrupt stops it. run() takes a recorder from the
 * supplier and reads into a reused 1200-byte buffer. It then delivers each read, releases the
 * recorder and finishes with onEnd, also after an init failure. stopRecording may be called from
 * any thread; it only sets the interrupt flag, which the loop checks before each read.
 */
package com.altemex.sim.asr.music;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.altemex.sim.util.AudioRecordConfig;
import com.altemex.sim.util.AudioRecordSupplier;
import com.altemex.sim.util.Supplier;

public class AudioRecordThread extends Thread {

	private final byte[] buffer = new byte[1200];
	private AudioCallback callback;

	private AudioRecord recorder;

	private long bytesRead;
    private long bytesLimit;

	private final Supplier<AudioRecord> recorderPool = new AudioRecordSupplier(
            new AudioRecordConfig.Builder()
			.setSampleRate(8000)
			.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION).build());

	public AudioRecordThread(AudioCallback callback, long secondToLive) {
		this.callback = callback;
        // Example: secondToLive 15360 gives 15360 * 16 = 245760 bytes.
        this.bytesLimit = secondToLive * 8 * 2;
	}

	@Override
	public void run() {

		if (!initRecorder()) {
			deliverError(4004, "RECORD INIT FAIL");
		} else {
			try {
				while (true) {
					if (interrupted()) {
						break;
					}

					int len = recorder.read(buffer, 0, buffer.length);
					if (len > 0) {
						// The buffer is reused on the next read, so each chunk gets its own copy
						// of exactly len bytes.
						byte[] data = new byte[len];
						System.arraycopy(buffer, 0, data, 0, len);
						if (feedAudio(data)) {
							break;
						}
					} else if (len < 0) {
						deliverError(4022, "unknown error");
						break;
					}
				}
			} catch (Exception e) {
				deliverError(4022, e.getMessage());
			} finally {
				releaseRecorder();
			}
		}

		deliverEnd();
	}

	private boolean initRecorder() {
		this.recorder = recorderPool.get();

		return recorder != null;
	}

	/**
	 * Returns false in both branches, so the loop ends only through stopRecording's interrupt,
	 * seen at the next interrupted() check.
	 */
	private boolean feedAudio(byte[] data) {
        deliverAudio(data);

        bytesRead += data.length;
        if (bytesRead >= bytesLimit) {
            stopRecording();
            return false;
        }

		return false;
	}

	private void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	public void stopRecording() {
		interrupt();
	}

	private void deliverAudio(byte[] data) {
		callback.onAudioData(data);
	}

	private void deliverError(int code, String msg) {
		callback.onError(code, msg);
	}

	private void deliverEnd() {
		callback.onEnd();
	}
}
