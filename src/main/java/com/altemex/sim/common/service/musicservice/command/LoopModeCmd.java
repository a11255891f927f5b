/*
 * Command that passes its Boolean argument unchanged to setAutoPlay on the shared MusicPlayUtils
 * instance; nothing else changes.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicListLoopModeBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class LoopModeCmd extends MusicListLoopModeBaseCmd {

	public void setLoopMode(Boolean loop) {
		MusicPlayUtils.getInstance().setAutoPlay(loop);
	}

	@Override
	public void excute(Boolean o) {
		setLoopMode(o);
	}

}
