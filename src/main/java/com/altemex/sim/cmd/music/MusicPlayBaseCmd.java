/*
 * Abstract base fixing the command type MUSIC_PLAY, with no argument, for subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicPlayBaseCmd extends CmdBase<Void> {
	public MusicPlayBaseCmd() {
		super(CmdType.MUSIC_PLAY);
	}
}
