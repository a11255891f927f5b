/*
 * Command with no argument that calls startPrevVoice on the shared MusicPlayUtils instance,
 * whether or not music is playing.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicVolumeDecreaseBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class VolumeDecreaseCmd extends MusicVolumeDecreaseBaseCmd {

	public void decreaseVolume(Void param) {
		MusicPlayUtils.getInstance().startPrevVoice();
	}

	@Override
	public void excute(Void o) {
		decreaseVolume(o);
	}

}
