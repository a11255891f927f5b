/*
 * Abstract base fixing the command type MUSIC_PLAY_LIST and a MusicData argument for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.im.music.MusicData;

/**
 * play list from result
 */

public abstract class MusicPlayListBaseCmd extends CmdBase<MusicData> {
	public MusicPlayListBaseCmd() {
		super(CmdType.MUSIC_PLAY_LIST);
	}
}
