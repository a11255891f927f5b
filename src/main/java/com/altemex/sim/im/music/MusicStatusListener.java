/*
 * Callbacks that report a changed playback status or play mode as ints.
 */
package com.altemex.sim.im.music;

public interface MusicStatusListener {
	public void onStatusChanged(int status);
	public void onPlayModeChanged(int playMode);
}
