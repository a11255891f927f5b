/*
 * Abstract base fixing the command type MUSIC_TTS_SONG_NAME_EDN, with no argument, for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicTTSSongNameEndBaseCmd extends CmdBase<Void> {
	public MusicTTSSongNameEndBaseCmd() {
		super(CmdType.MUSIC_TTS_SONG_NAME_EDN);
	}
}
