/*
 * On the local play command, starts the local song list through CmdManager and then issues
 * ENTER_WAKE_UP.
 */
package com.altemex.sim.handler.local;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.res.R;

/**
 * Issues the same play command as PlayLocalSongHandler, but ends with CmdManager's ENTER_WAKE_UP
 * rather than a WAKE_UP status.
 */
public class PlayLocalHandler extends LocalCommandHandler {


    public PlayLocalHandler() {
        super(R.string.music_local_play);
    }

    @Override
    protected void execute(SceneRequest request) {
        CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_PLAY_LOCAL_LIST);
        CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
    }
}
