/*
 * Abstract base command that binds CmdType.MUSIC_VOLUME_DECREASE_WAKEUP and is parameterised with
 * Void.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicVolumeDecreaseWakeupBaseCmd extends CmdBase<Void> {

	public MusicVolumeDecreaseWakeupBaseCmd() {
		super(CmdType.MUSIC_VOLUME_DECREASE_WAKEUP);
	}

}
