/*
 * Searches the local library by title using the trimmed, space-stripped input. A miss sends the
 * no-local-song string as a TTS_TEXT_THAN_WAKE_UP command. A hit passes a text plus a list-mode
 * MusicData starting at index 0 to the MUSIC_TTS_LOCAL_SONGINFO status, without starting playback
 * here.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.cmd.music.MusicLocalSearchSongNameBaseCmd;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicData;
import com.altemex.sim.im.music.MusicPlayMode;
import com.altemex.sim.bridge.LocalMusicHelper;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.util.TextUtil;

import java.util.ArrayList;

public class LocalSearchSongNameCmd extends MusicLocalSearchSongNameBaseCmd {

	public void searchBySongName(String fuzzySearchWord) {
		String searchWord = fuzzySearchWord.trim().replaceAll(" ", "");
		ArrayList<Music> musicList = LocalMusicHelper.getInstance().searchByTitle(searchWord);
		if (musicList.isEmpty()) {
			CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, ResUtil.getString(R.string.music_no_local_song));
			return;
		}
		MusicData data = new MusicData();
		data.setBeginIndex(0);
		data.setMode(MusicPlayMode.PLAY_LIST);
		data.setMusicList(musicList);
		// The artist slot comes from the first match, passed through TextUtil.firstSegment, and a
		// value containing "unknown" is replaced by a space.
		String searchSecondeArg = TextUtil.firstSegment(musicList.get(0).getArtist());
		if (searchSecondeArg.contains("unknown")) {
			searchSecondeArg = " ";
		}
		// The song slot uses the stripped search word, not the matched title, so "Blue Sky" is
		// announced as "BlueSky".
		String ttsText = String.format(ResUtil.getString(R.string.music_play_local_songname), searchSecondeArg, searchWord);
		Object[] params = new Object[] { ttsText, data };
		StatusManager.getInstance().execute(StatusType.MUSIC_TTS_LOCAL_SONGINFO, params);
	}

	@Override
	public void excute(String o) {
		searchBySongName(o);
	}

}
