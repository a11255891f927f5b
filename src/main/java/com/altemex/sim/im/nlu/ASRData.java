/*
 * Immutable wrapper for recognized speech text, created only through build.
 */
package com.altemex.sim.im.nlu;

public class ASRData {
	private final String mASRText;
	private ASRData(String asrText) {
		mASRText = asrText;
	}
	public static ASRData build(String asrText) {
		return new ASRData(asrText);
	}
	public String getASRText() {
		return mASRText;
	}
}
