/*
 * Immutable set of AudioRecord constructor arguments, made through its Builder. The Builder
 * defaults to source 0, 16 kHz, mono, 16-bit PCM and a 19200-byte buffer, and it exposes setters
 * only for the source and the sample rate. getBufferSize raises the stored size to the platform
 * minimum for these settings.
 */
package com.altemex.sim.util;

import android.media.AudioFormat;
import android.media.AudioRecord;

public class AudioRecordConfig {
	private int audioSource;// 录音配置类
	private int sampleRate;
	private int channelConfig;
	private int audioFormat;
	private int bufferSize;
	
	/**
	 * Package-private, so code outside this package gets instances through Builder.
	 */
	AudioRecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat,
			int bufferSize) {
		this.audioSource = audioSource;
		this.sampleRate = sampleRate;
		this.channelConfig = channelConfig;
		this.audioFormat = audioFormat;
		this.bufferSize = bufferSize;
	}

	public int getAudioSource() {
		return audioSource;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public int getChannelConfig() {
		return channelConfig;
	}

	public int getAudioFormat() {
		return audioFormat;
	}

	public int getBufferSize() {
		// Returns the larger of the platform minimum and the stored size. For example, a minimum
		// of 1280 yields 19200, while a minimum of 25600 yields 25600. A negative error code from
		// getMinBufferSize loses to the stored size.
		int min = AudioRecord.getMinBufferSize(sampleRate,
				channelConfig, audioFormat);
		return min > bufferSize ? min : bufferSize;
	}

	/**
	 * 录音参数
	 * 使用其他参数时请注意检查录音效果
	 * @see AudioFormat
	 *
	 */
	public static class Builder {
		private int audioSource = 0;
		private int sampleRate = 16000;
		private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
		private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		/**
		 * At 16000 samples per second of 2-byte mono samples (32000 bytes per second), 19200 bytes
		 * hold 600 ms of audio.
		 */
		private int bufferSize = 19200;


		public Builder setAudioSource(int audioSource) {
			this.audioSource = audioSource;
			return this;
		}

		public Builder setSampleRate(int sampleRate) {
			this.sampleRate = sampleRate;
			return this;
		}

		public AudioRecordConfig build() {
			return new AudioRecordConfig(audioSource, sampleRate, channelConfig,
					audioFormat, bufferSize);
		}

	}

}
