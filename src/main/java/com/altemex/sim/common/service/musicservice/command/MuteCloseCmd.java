/*
 * Command with no argument that only calls resumeVoice on the shared MusicPlayUtils instance.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicMuteCloseBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class MuteCloseCmd extends MusicMuteCloseBaseCmd {

	public void closeMute(Void parame) {
		MusicPlayUtils.getInstance().resumeVoice();
	}

	@Override
	public void excute(Void o) {
		closeMute(o);
	}

}
