/*
 * Starts or resumes playback on the shared MusicPlayUtils player, with no other state change.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicPlayBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class MusicPlayCmd extends MusicPlayBaseCmd {

	@Override
	public void excute(Void model) {
		MusicPlayUtils.getInstance().play();
	}

}
