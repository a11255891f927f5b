/*
 * Answers an "artist,song" request from the local library. The text is split on commas and only
 * the first two parts are used, so input without a comma fails on temp[1]. A match builds a
 * list-mode MusicData starting at index 0.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.cmd.music.MusicLocalSearchArtistSongNameBaseCmd;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicData;
import com.altemex.sim.im.music.MusicPlayMode;
import com.altemex.sim.bridge.LocalMusicHelper;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.StatusManager;

import java.util.ArrayList;

public class LocalSearchArtistSongCmd extends MusicLocalSearchArtistSongNameBaseCmd {

	public void searchByArtistAndSong(String artistAndSong) {
		String[] temp = artistAndSong.split(",");
		String searchArtist = temp[0].trim().replaceAll(" ", "");
		String searchSong = temp[1].trim().replaceAll(" ", "");
		ArrayList<Music> musicList = LocalMusicHelper.getInstance().searchByArtistAndTitle(searchArtist, searchSong);
		if (musicList.isEmpty()) {
			// When nothing matches, the no-local-song string is sent as a TTS_TEXT_THAN_WAKE_UP
			// command and the method returns before any MusicData exists.
			CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, ResUtil.getString(R.string.music_no_local_song));
			return;
		}
		MusicData data = new MusicData();
		data.setBeginIndex(0);
		data.setMode(MusicPlayMode.PLAY_LIST);
		data.setMusicList(musicList);
		// The text uses the space-stripped query, not the matched tags, so "A B, C" is announced
		// as "AB" and "C".
		String ttsText = String.format(ResUtil.getString(R.string.music_play_song_name), searchArtist, searchSong);
		Object[] params = new Object[] { ttsText, data };
		// Playback does not start here; the text and the list travel together to the
		// MUSIC_TTS_LOCAL_SONGINFO status.
		StatusManager.getInstance().execute(StatusType.MUSIC_TTS_LOCAL_SONGINFO, params);
	}

	@Override
	public void excute(String o) {
		searchByArtistAndSong(o);
	}

}
