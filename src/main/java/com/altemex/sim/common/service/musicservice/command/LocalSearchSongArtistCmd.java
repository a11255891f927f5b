/*
 * Searches the local library by artist, using the whole trimmed, space-stripped input as the
 * artist. On no match it sends the no-local-song string as a TTS_TEXT_THAN_WAKE_UP command.
 * Otherwise it passes a text plus a list-mode MusicData starting at 0 to the
 * MUSIC_TTS_LOCAL_SONGINFO status.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.cmd.music.MusicLocalSearchSongArtistBaseCmd;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicData;
import com.altemex.sim.im.music.MusicPlayMode;
import com.altemex.sim.bridge.LocalMusicHelper;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.StatusManager;

import java.util.ArrayList;

public class LocalSearchSongArtistCmd extends MusicLocalSearchSongArtistBaseCmd {

	public void searchBySongAndArtist(String songAndArtist) {
		String searchArtist = songAndArtist.trim().replaceAll(" ", "");
		// Any input containing "unknown" becomes a single space, so both the search and the
		// announced artist use " ".
		if(searchArtist.contains("unknown")){
			searchArtist = " ";			
		}
		ArrayList<Music> musicList = LocalMusicHelper.getInstance().searchByArtist(searchArtist);
		if (musicList.isEmpty()) {
			CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, ResUtil.getString(R.string.music_no_local_song));
			return;
		}
		MusicData data = new MusicData();
		data.setBeginIndex(0);
		data.setMode(MusicPlayMode.PLAY_LIST);
		data.setMusicList(musicList);
		// The announced song is the first match's title, so a result with several tracks names
		// only the first one.
		String searchSong = musicList.get(0).getTitle();
		String ttsText = String.format(ResUtil.getString(R.string.music_play_local_songname), searchArtist, searchSong);
		Object[] params = new Object[] { ttsText, data };
		StatusManager.getInstance().execute(StatusType.MUSIC_TTS_LOCAL_SONGINFO, params);
	}

	@Override
	public void excute(String o) {
		searchBySongAndArtist(o);
	}

}
