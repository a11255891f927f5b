/*
 * Abstract base fixing MUSIC_LIST_LOOP_MODE as the command type and a Boolean argument for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicListLoopModeBaseCmd extends CmdBase<Boolean> {
	public MusicListLoopModeBaseCmd() {
		super(CmdType.MUSIC_LIST_LOOP_MODE);
	}
}
