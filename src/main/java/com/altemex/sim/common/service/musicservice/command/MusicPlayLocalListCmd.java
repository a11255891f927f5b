/*
 * Scans the device for local songs and, if it finds any, builds play-list MusicData that starts at
 * index 0. It announces the first song by formatting a resource string with that song's artist and
 * title. It then hands both the text and the data to the status manager instead of starting the
 * player itself.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.cmd.music.MusicPlayLocalListBaseCmd;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicData;
import com.altemex.sim.im.music.MusicPlayMode;
import com.altemex.sim.localmusic.MusicScanner;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.util.TextUtil;

import java.util.List;

public class MusicPlayLocalListCmd extends MusicPlayLocalListBaseCmd {

	@Override
	public void excute(Void model) {
		List<Music> list = MusicScanner.loadLocalMusic(ResUtil.getContext());
		// With no songs, a spoken notice replaces playback and nothing else runs.
		if (list.isEmpty()) {
			CmdManager.getInstacne()
					.excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, ResUtil.getString(R.string.music_no_local_song));
			return;
		}
		MusicData data = new MusicData();
		data.setBeginIndex(0);
		data.setMode(MusicPlayMode.PLAY_LIST);
		data.setMusicList(list);
		String artist = TextUtil.firstSegment(list.get(0).getArtist());
		// An artist segment containing "unknown" becomes a single space, so no unknown artist is
		// read out.
		if (artist.contains("unknown")) {
			artist = " ";
		}
		String title = list.get(0).getTitle();
		String local_song = ResUtil.getString(R.string.music_play_local_songname);
		String text = String.format(local_song, artist, title);
		StatusManager.getInstance().execute(StatusType.MUSIC_TTS_LOCAL_SONGINFO, text, data);
	}
}
