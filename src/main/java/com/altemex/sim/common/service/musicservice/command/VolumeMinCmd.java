/*
 * Command with no argument that only calls releaseVoice on the shared MusicPlayUtils instance.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicVolumeMinBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class VolumeMinCmd extends MusicVolumeMinBaseCmd {

	public void setVolumeMin(Void param) {
		MusicPlayUtils.getInstance().releaseVoice();
	}

	@Override
	public void excute(Void o) {
		setVolumeMin(o);
	}

}
