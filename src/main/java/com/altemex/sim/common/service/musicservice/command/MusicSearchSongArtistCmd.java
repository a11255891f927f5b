/*
 * Speaks the current song's artist and title after a resource prefix, then returns to wake-up.
 * With no current song it just enters wake-up. The currentSongText helper is shared with
 * MusicSearchSongNameCmd.
 */
package com.altemex.sim.common.service.musicservice.command;

import android.text.TextUtils;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.cmd.music.MusicSearchSongArtistBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;

public class MusicSearchSongArtistCmd extends MusicSearchSongArtistBaseCmd {

	@Override
	public void excute(Void model) {
		String entery = currentSongText();
		if (TextUtils.isEmpty(entery)) {
			CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
			return;
		}
		entery = ResUtil.getString(R.string.music_this_is) + entery;
		CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, entery);
	}

	/**
	 * Returns null for Music.NONE and the title alone when the artist is empty. Otherwise it joins
	 * the artist, the music_of resource and the title, e.g. artist A and title B give A + music_of
	 * + B.
	 */
	static String currentSongText() {
		Music music = MusicPlayUtils.getInstance().getCurrentMusic();
		if (music == Music.NONE) {
			return null;
		}
		String artist = music.getArtist();
		String title = music.getTitle();
		String songText;
		if (TextUtils.isEmpty(artist)) {
			songText = title;
		} else {
			songText = artist + ResUtil.getString(R.string.music_of) + title;
		}
		return songText;
	}
}
