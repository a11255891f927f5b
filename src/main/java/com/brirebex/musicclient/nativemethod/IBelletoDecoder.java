/*
 * Decoder contract: decode a file to bytes, then report that file's sample rate and channel count.
 */
package com.brirebex.musicclient.nativemethod;

public interface IBelletoDecoder {
	public byte[] decodeFile(String filePath, int length,
			boolean ignoreLimitedLength);

	public int getSampleRate();

	public int getChannelsNum();
}
