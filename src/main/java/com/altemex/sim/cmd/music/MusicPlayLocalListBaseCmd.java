/*
 * Abstract base fixing the command type MUSIC_PLAY_LOCAL_LIST, with no argument, for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class MusicPlayLocalListBaseCmd extends CmdBase<Void> {

    public MusicPlayLocalListBaseCmd() {
        super(CmdType.MUSIC_PLAY_LOCAL_LIST);
    }
}
