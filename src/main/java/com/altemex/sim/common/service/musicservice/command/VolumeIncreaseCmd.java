/*
 * Command with no argument that calls startVoice on the shared MusicPlayUtils instance, whether or
 * not music is playing.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicVolumeIncreaseBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class VolumeIncreaseCmd extends MusicVolumeIncreaseBaseCmd {

	public void increaseVolume(Void param) {
		MusicPlayUtils.getInstance().startVoice();
	}

	@Override
	public void excute(Void o) {
		increaseVolume(o);
	}

}
