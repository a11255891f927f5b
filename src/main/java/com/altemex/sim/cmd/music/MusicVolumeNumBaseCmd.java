/*
 * Abstract base command that binds CmdType.MUSIC_VOLUME_NUM and is parameterised with String.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicVolumeNumBaseCmd extends CmdBase<String> {

	public MusicVolumeNumBaseCmd() {
		super(CmdType.MUSIC_VOLUME_NUM);
	}

}
