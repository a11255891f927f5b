/*
 * Music service contract: the current and local track lists, the current track, listener
 * registration, and queries for playback status, buffer percent and play mode. Interface fields
 * are implicitly public, static and final, so the STATE_ codes are compile-time constants.
 */
package com.altemex.sim.im.music;

import com.altemex.sim.im.IService;

import java.util.List;

public interface IMusicService extends IService {
	//参考 MediaSession.PlaybackState;
	static int STATE_NONE = 0;
	static int STATE_STOPPED = 1;
	static int STATE_PAUSED = 2;
	static int STATE_PLAYING = 3;
	static int STATE_FAST_FORWARDING = 4;
	static int STATE_REWINDING = 5;
	static int STATE_BUFFERING = 6;
	static int STATE_ERROR = 7;
	static int STATE_CONNECTING = 8;
	static int STATE_SKIPPING_TO_PREVIOUS = 9;
	static int STATE_SKIPPING_TO_NEXT = 10;

	public List<Music> getCurrMusicList();

	public List<Music> getLocalMusicList();

	public Music getCurrMusicInfo();

	public void registMusicListener(MusicListener musicListener);

	public int getPlaybackStatus();

	public int getBufferPercent();

	public int getPlayMode();
	
}
