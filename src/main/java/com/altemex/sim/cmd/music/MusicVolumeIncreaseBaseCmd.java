/*
 * Abstract base command that binds CmdType.MUSIC_VOLUME_INCREASE and is parameterised with Void.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicVolumeIncreaseBaseCmd extends CmdBase<Void> {

	public MusicVolumeIncreaseBaseCmd() {
		super(CmdType.MUSIC_VOLUME_INCREASE);
	}

}
