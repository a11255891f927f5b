/*
 * Abstract base fixing the command type MUSIC_NEXT, with no argument, for subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicNextBaseCmd extends CmdBase<Void> {
	public MusicNextBaseCmd() {
		super(CmdType.MUSIC_NEXT);
	}
}
