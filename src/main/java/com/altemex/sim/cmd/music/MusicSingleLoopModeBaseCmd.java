/*
 * Abstract base fixing MUSIC_SINGLE_LOOP_MODE as the command type and a Boolean argument for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicSingleLoopModeBaseCmd extends CmdBase<Boolean> {
	public MusicSingleLoopModeBaseCmd() {
		super(CmdType.MUSIC_SINGLE_LOOP_MODE);
	}
}
