/*
 * Calls startPrevVoice on the shared MusicPlayUtils instance only while isPlaying reports true;
 * otherwise the command does nothing.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicVolumeDecreaseWakeupBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class VolumeDecreaseWakeupCmd extends MusicVolumeDecreaseWakeupBaseCmd {

	public void decreaseVolumeOnWakeup(Void param) {
		if(MusicPlayUtils.getInstance().isPlaying()){
			MusicPlayUtils.getInstance().startPrevVoice();
		}	
	}

	@Override
	public void excute(Void o) {
		decreaseVolumeOnWakeup(o);
	}

}
