/*
 * Loads a MusicData list into the shared player and starts it. The mode decides which single flag
 * is set. The list then becomes the queue and the begin index is handed to setPlayMode. Play is
 * called last, so the queue is in place before playback starts.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicPlayListBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;
import com.altemex.sim.im.music.MusicData;
import com.altemex.sim.im.music.MusicPlayMode;

public class MusicPlayListCmd extends MusicPlayListBaseCmd {

	@Override
	public void excute(MusicData musicData) {

		if (musicData.getMode() == MusicPlayMode.PLAY_ONE_SONG) {
			MusicPlayUtils.getInstance().setShuffle(true);
		} else if (musicData.getMode() == MusicPlayMode.PLAY_LIST) {
			MusicPlayUtils.getInstance().setAutoPlay(true);
		}
		MusicPlayUtils.getInstance().setQueue(musicData.getMusicList());
		MusicPlayUtils.getInstance().setPlayMode(musicData.getBeginIndex());
		MusicPlayUtils.getInstance().play();
	}

}
