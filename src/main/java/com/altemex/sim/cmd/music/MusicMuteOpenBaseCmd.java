/*
 * Abstract base fixing the command type MUSIC_MUTE_OPEN, with no argument, for its subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicMuteOpenBaseCmd extends CmdBase<Void> {
	public MusicMuteOpenBaseCmd() {
		super(CmdType.MUSIC_MUTE_OPEN);
	}
}
