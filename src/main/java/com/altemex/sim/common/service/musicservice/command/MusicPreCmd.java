/*
 * Steps back to the previous song. If a voice prompt is running, playback is stopped first.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicPreBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class MusicPreCmd extends MusicPreBaseCmd {

	@Override
	public void excute(Void model) {

		// cancel is voicing if enable
		if (MusicPlayUtils.getInstance().isVoiceRunning()) {
			MusicPlayUtils.getInstance().stopPlayback();
		}

		MusicPlayUtils.getInstance().skipPrevious();
	}

}
