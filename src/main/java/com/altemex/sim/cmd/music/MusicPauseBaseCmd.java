/*
 * Abstract base fixing the command type MUSIC_PAUSE, with no argument, for subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicPauseBaseCmd extends CmdBase<Void> {
	public MusicPauseBaseCmd() {
		super(CmdType.MUSIC_PAUSE);
	}
}
