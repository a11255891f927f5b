/*
 * Command with no argument that only calls pauseVoice on the shared MusicPlayUtils instance.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicMuteOpenBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class MuteOpenCmd extends MusicMuteOpenBaseCmd {

	public void openMute(Void param) {
		MusicPlayUtils.getInstance().pauseVoice();
	}

	@Override
	public void excute(Void o) {
		openMute(o);
	}

}
