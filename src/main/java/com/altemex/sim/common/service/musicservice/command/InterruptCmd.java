/*
 * Stops the AudioPlayerHelper player and refreshes the MusicPlayUtils player. Only after that does
 * it check isPlaying and pause the music if it is still playing.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicInterruptBaseCmd;
import com.altemex.sim.common.service.musicservice.AudioPlayerHelper;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class InterruptCmd extends MusicInterruptBaseCmd {

	public void interruptPlayback(Void param) {
		AudioPlayerHelper.getInstance().stop();
		MusicPlayUtils.getInstance().refreshPlayer();
		if(MusicPlayUtils.getInstance().isPlaying()) {
			MusicPlayUtils.getInstance().pause();
		}
	}

	@Override
	public void excute(Void o) {
		interruptPlayback(o);
	}

}
