/*
 * Stops music on the local stop command and speaks music_stop_response only when
 * SceneType.SETTING_RP is supported. It then issues ENTER_WAKE_UP.
 */
package com.altemex.sim.handler.local;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

/**
 * 停止
 */
public class StopHandler extends LocalCommandHandler {

    public StopHandler() {
        // Unlike the other local handlers, it passes an array resource, so several stop patterns
        // can match the "cmd" word.
        super(R.array.music_local_stop);
    }

    @Override
    protected void execute(SceneRequest request) {
        //停止
        CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_STOP);
        //播报停止提示
        if (SceneType.SETTING_RP.isSupport()) {
            StatusManager.getInstance()
                    .execute(StatusType.TTS_TEXT, ResUtil.getString(R.string.music_stop_response));
        }
        //进入唤醒
        CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
    }
}
