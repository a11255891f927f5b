/*
 * Command that passes its Boolean argument unchanged to setRepeat on the shared MusicPlayUtils
 * instance; nothing else changes.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicListShuffledModeBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class ShuffleModeCmd extends MusicListShuffledModeBaseCmd {

	public void setShuffleMode(Boolean shuffle) {
		MusicPlayUtils.getInstance().setRepeat(shuffle);
	}

	@Override
	public void excute(Boolean o) {
		setShuffleMode(o);
	}

}
