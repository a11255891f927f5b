/*
 * Jumps to a queue item by id. The IM_INTERRUPT command runs first, so current output is
 * interrupted before the skip happens.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.cmd.music.MusicPlayListIndexBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class MusicPlayListIndexCmd extends MusicPlayListIndexBaseCmd {

	@Override
	public void excute(Long model) {
		CmdManager.getInstacne().excuteCmd(CmdType.IM_INTERRUPT);
		MusicPlayUtils.getInstance().skipToQueueItem(model);
	}

}
