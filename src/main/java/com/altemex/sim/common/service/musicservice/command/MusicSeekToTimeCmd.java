/*
 * Seeks the shared player to the position given as the command's Integer model.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicSeekToTimeBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class MusicSeekToTimeCmd extends MusicSeekToTimeBaseCmd {

	@Override
	public void excute(Integer model) {

		MusicPlayUtils.getInstance().seekTo(model);
	}

}
