/*
 * Resumes music after a voice prompt. An enabled voice prompt is switched off and the player
 * stopped first. While a prompt is still running the command returns. Otherwise playback restarts
 * only if the player is marked active, a flag that the pause and stop commands clear.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicResumeBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class MusicResumeCmd extends MusicResumeBaseCmd<Void> {

	private boolean isPlay = false;

	@Override
	public void excute(Void model) {
		if (MusicPlayUtils.getInstance().isVoiceEnabled()) {
			MusicPlayUtils.getInstance().setVoiceEnabled(false);
			MusicPlayUtils.getInstance().stop();
		}
		if (MusicPlayUtils.getInstance().isVoiceRunning()) {
			return;
		}
		isPlay = MusicPlayUtils.getInstance().isActive();
		if (isPlay) {
			MusicPlayUtils.getInstance().play();
		}
	}

	@Override
	protected boolean isHandleCmd() {
		return true;
	}

}
