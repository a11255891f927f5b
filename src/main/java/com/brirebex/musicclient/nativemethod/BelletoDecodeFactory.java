/*
 * Maps a type string to a decoder: aac or m4a gives the AAC decoder and mp3 the MP3 one. Any other
 * value, including null, returns null.
 */
package com.brirebex.musicclient.nativemethod;

public class BelletoDecodeFactory {
	private BelletoDecodeFactory() {

	}

	public static IBelletoDecoder getBelletoDecoder(String type) {
		IBelletoDecoder decoder = null;
		if ("aac".equals(type) || "m4a".equals(type)) {
			decoder = new BelletoAACDecoderImpl();
		}
		if ("mp3".equals(type)) {
			decoder = new BelletoMP3DecoderImpl();
		}

		return decoder;
	}
}
