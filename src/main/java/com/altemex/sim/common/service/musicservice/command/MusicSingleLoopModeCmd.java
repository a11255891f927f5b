/*
 * Passes the command's Boolean flag straight to the shared player's setShuffle, with no other
 * state change.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicSingleLoopModeBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class MusicSingleLoopModeCmd extends MusicSingleLoopModeBaseCmd {

	@Override
	public void excute(Boolean model) {
		MusicPlayUtils.getInstance().setShuffle(model);
	}

}
