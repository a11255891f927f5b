/*
 * Callbacks for a track-list change and for a track being prepared, started or ended.
 */
package com.altemex.sim.im.music;

import java.util.List;

public interface MusicListener {
	public void onMusicListChanged(List<Music> musicList);

	public void onMusicStart(Music musicInfo, int playIndex);

	public void onMusicEnd(Music musicInfo);
	
	public void onMusicPrepare(Music musicInfo, int playIndex);
}
