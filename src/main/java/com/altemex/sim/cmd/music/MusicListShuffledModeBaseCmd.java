/*
 * Abstract base fixing MUSIC_LIST_SHUFFLED_MODE as the command type and a Boolean argument for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicListShuffledModeBaseCmd extends CmdBase<Boolean> {
	public MusicListShuffledModeBaseCmd() {
		super(CmdType.MUSIC_LIST_SHUFFLED_MODE);
	}
}
