/*
 * Hands out AudioRecord instances built from an AudioRecordConfig. Each get call constructs a new
 * recorder that is already recording, or returns null. The caller then owns the recorder and is
 * responsible for stopping and releasing it.
 */
package com.altemex.sim.util;

import android.media.AudioRecord;

public class AudioRecordSupplier implements Supplier<AudioRecord>{

	private final AudioRecordConfig config;

	public AudioRecordSupplier(AudioRecordConfig recordConfig) {
		// A null config is rejected here, so it cannot fail later inside createAudioRecord.
		if(recordConfig == null){
			throw new NullPointerException("recordConfig");
		}
		this.config = recordConfig;
	}
	
	/**
	 * 创建并初始化录音器，返回的录音器已经 startRecording
	 * @return 录音器，初始化失败时为 null
	 */
	public AudioRecord createAudioRecord(){
		AudioRecord audioRecord = new AudioRecord(config.getAudioSource(),
				config.getSampleRate(),
				config.getChannelConfig(),
				config.getAudioFormat(),
				config.getBufferSize());
		
		// A recorder that failed to initialize is released before null is returned, so its native
		// resources are freed.
		if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
			
			audioRecord.startRecording();
			return audioRecord;
		}

		audioRecord.release();
		return null;
	}

	@Override
	public AudioRecord get() {
		return createAudioRecord();
	}


}
