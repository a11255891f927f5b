/*
 * Abstract base fixing the command type MUSIC_STOP, with no argument, for subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicStopBaseCmd extends CmdBase<Void> {
	public MusicStopBaseCmd() {
		super(CmdType.MUSIC_STOP);
	}
}
