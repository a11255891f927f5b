/*
 * Abstract base fixing the command type MUSIC_TTS_SONG_NAME_START and a MusicData argument for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.im.music.MusicData;

public abstract class MusicTTSSongNameStartBaseCmd extends CmdBase<MusicData> {
	public MusicTTSSongNameStartBaseCmd() {
		super(CmdType.MUSIC_TTS_SONG_NAME_START);
	}
}
