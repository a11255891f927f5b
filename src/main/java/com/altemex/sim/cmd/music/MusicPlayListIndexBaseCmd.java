/*
 * Abstract base fixing the command type MUSIC_PLAY_LIST_INDEX and a Long argument for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicPlayListIndexBaseCmd extends CmdBase<Long> {

    public MusicPlayListIndexBaseCmd() {
        super(CmdType.MUSIC_PLAY_LIST_INDEX);
    }
}
