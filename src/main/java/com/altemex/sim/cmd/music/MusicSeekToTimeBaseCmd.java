/*
 * Abstract base fixing MUSIC_SEEK_TO_TIME as the command type and an Integer argument for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicSeekToTimeBaseCmd extends CmdBase<Integer> {
	public MusicSeekToTimeBaseCmd() {
		super(CmdType.MUSIC_SEEK_TO_TIME);
	}
}
