/*
 * Pauses the shared player and clears its active flag, so a later MusicResumeCmd will not restart
 * playback.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicPauseBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class MusicPauseCmd extends MusicPauseBaseCmd {

	@Override
	public void excute(Void model) {
		MusicPlayUtils.getInstance().pause();
		MusicPlayUtils.getInstance().setActive(false);
	}

}
