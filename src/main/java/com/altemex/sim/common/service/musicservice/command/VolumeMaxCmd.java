/*
 * Command with no argument that only calls cancelVoice on the shared MusicPlayUtils instance.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicVolumeMaxBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class VolumeMaxCmd extends MusicVolumeMaxBaseCmd {

	public void setVolumeMax(Void param) {
		MusicPlayUtils.getInstance().cancelVoice();
	}

	@Override
	public void excute(Void o) {
		setVolumeMax(o);
	}

}
