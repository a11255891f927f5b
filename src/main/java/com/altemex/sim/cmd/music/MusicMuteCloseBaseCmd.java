/*
 * Abstract base fixing the command type MUSIC_MUTE_CLOSE, with no argument, for its subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicMuteCloseBaseCmd extends CmdBase<Void> {
	public MusicMuteCloseBaseCmd() {
		super(CmdType.MUSIC_MUTE_CLOSE);
	}
}
