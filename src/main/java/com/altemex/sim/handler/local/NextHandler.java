/*
 * On the local next command, issues MUSIC_NEXT through CmdManager; unlike the pause and volume
 * handlers, no ENTER_WAKE_UP follows.
 */
package com.altemex.sim.handler.local;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.res.R;

/**
 * 下一首
 */
public class NextHandler extends LocalCommandHandler {

    public NextHandler() {
        super(R.string.music_local_next);
    }

    @Override
    protected void execute(SceneRequest request) {
        CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_NEXT);
    }

}
