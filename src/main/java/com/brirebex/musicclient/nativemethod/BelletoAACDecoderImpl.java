/*
 * Decodes a file to a PCM byte array through the native decodeaac library. It keeps the sample
 * rate and channel count from the last decode for the two getters.
 */
package com.brirebex.musicclient.nativemethod;

public class BelletoAACDecoderImpl implements IBelletoDecoder {
	static {
		try {
			System.loadLibrary("decodeaac");
		} catch (Throwable e) {
			System.err.println("loadLibrary decodeaac error!");
		}
	}

	/**
	 * Returned by the getters until decodeFile has run at least once.
	 */
	private int sampleRate = 48000;
	private int channelsNum = 2;

	@Override
	public byte[] decodeFile(String filePath, int length, boolean ignoreLimitedLength) {
		if (filePath == null || "".equals(filePath)) {
			return null;
		}

		// These boxes are read back after the native call, so the native side can report the
		// decoded rate and channels through them; otherwise 48000 and 2 remain.
		Integer sr = new Integer(48000);
		Integer cn = new Integer(2);
		byte[] pcm=native_decode(filePath, length, sr, cn, ignoreLimitedLength);
		sampleRate = sr.intValue();
		channelsNum = cn.intValue();
		return pcm;
	}

	@Override
	public int getSampleRate() {
		return sampleRate;
	}

	@Override
	public int getChannelsNum() {
		return channelsNum;
	}

	private static native byte[] native_decode(String filePath, int length, Integer sr, Integer cn, boolean ignoreLimitedLength);
}
