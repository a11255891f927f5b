/*
 * On the local previous command, issues MUSIC_PRE through CmdManager and nothing else, so no
 * wake-up command follows.
 */
package com.altemex.sim.handler.local;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.res.R;

/**
 * 上一首
 */
public class PreviousHandler extends LocalCommandHandler {

    public PreviousHandler() {
        super(R.string.music_local_previous);
    }

    @Override
    protected void execute(SceneRequest request) {
        CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_PRE);
    }
}
