/*
 * Abstract base fixing the command type MUSIC_INTERRUPT, with no argument, for its subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicInterruptBaseCmd extends CmdBase<Void> {
	public MusicInterruptBaseCmd() {
		super(CmdType.MUSIC_INTERRUPT);
	}
}
