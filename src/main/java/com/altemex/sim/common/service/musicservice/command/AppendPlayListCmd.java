package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicAppendPlayListBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;
import com.altemex.sim.im.music.Music;

import java.util.List;

public class AppendPlayListCmd extends MusicAppendPlayListBaseCmd {

	public void appendPlayList(List<Music> list) {
		MusicPlayUtils.getInstance().appendQueue(list);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void excute(List<Music> o) {
		// The elements are not checked. A wrong element type only fails later, when an element is
		// read as a Music.
		appendPlayList(o);
	}

}
