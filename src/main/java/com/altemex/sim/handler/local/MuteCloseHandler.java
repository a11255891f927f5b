/*
 * On the local close-mute command, turns music mute off through CmdManager and then issues
 * ENTER_WAKE_UP, in that order.
 */
package com.altemex.sim.handler.local;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.res.R;

/**
 * 静音关闭
 */
public class MuteCloseHandler extends LocalCommandHandler {


    public MuteCloseHandler() {
        super(R.string.music_local_close_mute);
    }

    @Override
    protected void execute(SceneRequest request) {
        CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_MUTE_CLOSE);
        //进入唤醒
        CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
    }


}
