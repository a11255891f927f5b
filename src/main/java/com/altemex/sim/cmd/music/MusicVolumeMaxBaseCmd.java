/*
 * Abstract base command that binds CmdType.MUSIC_VOLUME_MAX and is parameterised with Void.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicVolumeMaxBaseCmd extends CmdBase<Void> {

	public MusicVolumeMaxBaseCmd() {
		super(CmdType.MUSIC_VOLUME_MAX);
	}

}
