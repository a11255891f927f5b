/*
 * Clears the player's voice-enabled flag and then stops the shared player. MusicResumeCmd performs
 * the same pair of calls when it finds the flag set.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicTTSSongNameEndBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class MusicTtsSongNameEndCmd extends MusicTTSSongNameEndBaseCmd {

	@Override
	public void excute(Void model) {
		MusicPlayUtils.getInstance().setVoiceEnabled(false);
		MusicPlayUtils.getInstance().stop();
	}

}
