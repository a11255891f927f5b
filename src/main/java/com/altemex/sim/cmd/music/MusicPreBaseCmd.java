/*
 * Abstract base fixing the command type MUSIC_PRE, with no argument, for subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicPreBaseCmd extends CmdBase<Void> {
	public MusicPreBaseCmd() {
		super(CmdType.MUSIC_PRE);
	}
}
