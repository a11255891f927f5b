/*
 * Calls startVoice on the shared MusicPlayUtils instance only while isPlaying reports true;
 * otherwise the command does nothing.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicVolumeIncreaseWakeupBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class VolumeIncreaseWakeupCmd extends MusicVolumeIncreaseWakeupBaseCmd {

	public void increaseVolumeOnWakeup(Void param) {
		if (MusicPlayUtils.getInstance().isPlaying()) {
			MusicPlayUtils.getInstance().startVoice();
		}

	}

	@Override
	public void excute(Void o) {
		increaseVolumeOnWakeup(o);
	}

}
