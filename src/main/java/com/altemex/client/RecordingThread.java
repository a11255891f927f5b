/*
 * Pulls raw capture through owner.readDataPro into the owner's shared readBuffer while w.l()
 * returns true. It copies each read into micQueue when a processing mode is on, turns a negative
 * length into an end marker, and calls w.c(true) on exit.
 */
package com.altemex.client;

import com.altemex.sdk.w;

import java.util.Arrays;

class RecordingThread extends Thread {
	final IAudioSourcePro owner;

	RecordingThread(IAudioSourcePro owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		while (w.l()) {
			int length = owner.readDataPro(owner.readBuffer,
					owner.readBuffer.length);
			if (length > 0) {
				byte[] temp = new byte[length];
				System.arraycopy(owner.readBuffer, 0, temp, 0, length);// 深拷贝
				if ((owner.aecenabled || owner.awpeenabled || owner.nrenabled)
						&& owner.micQueue != null) {
					owner.micQueue.add(temp);
				}
			} else if (length < 0) {
				owner.micQueue.add(Arrays.copyOfRange(owner.endMarker, 0,
						owner.endMarker.length));
			}
		}
		w.c(true);
	}
}
