/*
 * Abstract base fixing the command type MUSIC_FAST_FORWARD and a String argument for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicFastForwardBaseCmd extends CmdBase<String> {
	public MusicFastForwardBaseCmd() {
		super(CmdType.MUSIC_FAST_FORWARD);
	}
}
