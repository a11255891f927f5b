/*
 * Abstract base fixing the command type MUSIC_SEARCH_LOCAL_ARTIST and a String argument for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicLocalSearchSongArtistBaseCmd extends CmdBase<String> {
	public MusicLocalSearchSongArtistBaseCmd() {
		super(CmdType.MUSIC_SEARCH_LOCAL_ARTIST);
	}
}
