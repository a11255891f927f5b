/*
 * Parses a spoken volume level and applies it through MusicPlayUtils.setVoiceMode. When the text
 * is not a whole number from 0 to 10, it sends the volume-error string as a TTS_TEXT_THAN_WAKE_UP
 * command instead.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.cmd.music.MusicVolumeNumBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.StatusManager;

public class VolumeNumberCmd extends MusicVolumeNumBaseCmd {

	public void setVolumeNumber(String volumeNum) {
		// Any dot is rejected before parsing, so "5.5" gets the spoken error. Other non-numeric
		// text gets the same spoken error when parseInt fails.
		if (volumeNum.contains(".")) {
			CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, ResUtil.getString(R.string.music_set_volume_error));
			return;
		}
		int mode;
		try {
			mode = Integer.parseInt(volumeNum);
		} catch (NumberFormatException e) {
			CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, ResUtil.getString(R.string.music_set_volume_error));
			return;
		}

		// Both ends are inclusive. parseInt accepts a sign, so "-3" parses and then fails here,
		// while "+7" becomes 7 and passes.
		if (mode >= 0 && mode <= 10) {
			// Only a valid level triggers the WAKE_UP status, and it runs before the new level is
			// applied.
			StatusManager.getInstance().execute(StatusType.WAKE_UP, new Object[0]);
			MusicPlayUtils.getInstance().setVoiceMode(mode);
		} else {
			CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, ResUtil.getString(R.string.music_set_volume_error));
		}
	}

	@Override
	public void excute(String o) {
		setVolumeNumber(o);
	}

}
