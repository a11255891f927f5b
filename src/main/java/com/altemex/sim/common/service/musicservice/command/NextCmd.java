/*
 * Skips to the next track in the shared queue. When isVoiceRunning reports true, playback is
 * stopped first, before skipNext runs.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicNextBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class NextCmd extends MusicNextBaseCmd {

	public void playNext(Void param) {
		if (MusicPlayUtils.getInstance().isVoiceRunning()) {
			MusicPlayUtils.getInstance().stopPlayback();
		}
		MusicPlayUtils.getInstance().skipNext();
	}

	@Override
	public void excute(Void o) {
		playNext(o);
	}

}
