/*
 * Stops playback and clears the active flag, so MusicResumeCmd will not restart the player
 * afterwards.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicStopBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class MusicStopCmd extends MusicStopBaseCmd {

	@Override
	public void excute(Void model) {
		MusicPlayUtils.getInstance().stopPlayback();
		MusicPlayUtils.getInstance().setActive(false);
	}

}
