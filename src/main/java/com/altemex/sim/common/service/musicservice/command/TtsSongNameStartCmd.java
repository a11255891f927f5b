/*
 * Starts playback from a MusicData. It enables voice, replaces the queue with the data's list,
 * passes the begin index to setPlayMode and hands over the audio material, all before play() runs.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicTTSSongNameStartBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;
import com.altemex.sim.im.music.MusicData;
import com.altemex.sim.im.music.MusicPlayMode;

public class TtsSongNameStartCmd extends MusicTTSSongNameStartBaseCmd {

	public void playFromData(MusicData data) {
		MusicPlayUtils musicPlayUtils = MusicPlayUtils.getInstance();
		musicPlayUtils.setVoiceEnabled(true);
		musicPlayUtils.setQueue(data.getMusicList());
		musicPlayUtils.setPlayMode(data.getBeginIndex());
		musicPlayUtils.playAudioMaterial(data.getAudioMaterialInfo());

		// PLAY_ONE_SONG turns on setShuffle and PLAY_LIST turns on setAutoPlay, both before
		// play(); any other mode sets neither.
		if (data.getMode() == MusicPlayMode.PLAY_ONE_SONG) {
			musicPlayUtils.setShuffle(true);
		} else if (data.getMode() == MusicPlayMode.PLAY_LIST) {
			musicPlayUtils.setAutoPlay(true);
		}
		musicPlayUtils.play();
	}

	@Override
	public void excute(MusicData o) {
		playFromData(o);
	}

}
