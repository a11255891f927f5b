/*
 * Receives a MusicData through response, not excute, and passes its music list to appendQueue; a
 * null MusicData throws before anything is queued.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicRequestPlayListBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;
import com.altemex.sim.im.music.MusicData;

public class RequestPlayListCmd extends MusicRequestPlayListBaseCmd {

	public void loadPlayList(MusicData data) {
		MusicPlayUtils.getInstance().appendQueue(data.getMusicList());
	}

	@Override
	public void response(MusicData o) {
		loadPlayList(o);
	}

}
