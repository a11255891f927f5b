/*
 * Abstract base fixing the command type MUSIC_FAST_BACKWARD and a String argument for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicFastBackwardBaseCmd extends CmdBase<String> {
	public MusicFastBackwardBaseCmd() {
		super(CmdType.MUSIC_FAST_BACKWARD);
	}
}
