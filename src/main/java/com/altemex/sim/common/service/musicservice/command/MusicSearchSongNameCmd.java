/*
 * Follows the same flow as MusicSearchSongArtistCmd and reuses its currentSongText, but puts the
 * music_play_is resource in front. A null or empty song text sends the assistant straight to
 * wake-up.
 */
package com.altemex.sim.common.service.musicservice.command;

import android.text.TextUtils;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.cmd.music.MusicSearchSongNameBaseCmd;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;

public class MusicSearchSongNameCmd extends MusicSearchSongNameBaseCmd {

	@Override
	public void excute(Void model) {
		String entery = MusicSearchSongArtistCmd.currentSongText();
		if (TextUtils.isEmpty(entery)) {
			CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
			return;
		}
		entery = ResUtil.getString(R.string.music_play_is) + entery;
		CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, entery);
	}
}
