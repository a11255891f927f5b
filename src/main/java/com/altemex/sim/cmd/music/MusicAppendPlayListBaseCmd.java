/*
 * Abstract base that fixes the command type MUSIC_APPEND_PLAY_LIST and the argument type List of
 * Music for its subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.im.music.Music;

import java.util.List;

public abstract class MusicAppendPlayListBaseCmd extends CmdBase<List<Music>> {
	public MusicAppendPlayListBaseCmd() {
		super(CmdType.MUSIC_APPEND_PLAY_LIST);
	}
}
