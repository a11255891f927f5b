/*
 * Abstract base fixing the command type MUSIC_SEARCH_LOCAL_SONG_NAME and a String argument for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicLocalSearchSongNameBaseCmd extends CmdBase<String> {
	public MusicLocalSearchSongNameBaseCmd() {
		super(CmdType.MUSIC_SEARCH_LOCAL_SONG_NAME);
	}
}
