/*
 * On the local pause command, pauses music and speaks the music_pause_response text only when
 * SceneType.SETTING_RP is supported. It then issues ENTER_WAKE_UP whether or not it spoke.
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
 * 暂停
 */
public class PauseHandler extends LocalCommandHandler {

    public PauseHandler() {
        super(R.string.music_local_pause);
    }

    @Override
    protected void execute(SceneRequest request) {
        //暂停
        CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_PAUSE);
        //播报暂停提示
        if (SceneType.SETTING_RP.isSupport()) {
            // The prompt is requested only after MUSIC_PAUSE has been issued.
            StatusManager.getInstance()
                    .execute(StatusType.TTS_TEXT, ResUtil.getString(R.string.music_pause_response));
        }
        //进入唤醒
        CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
    }
}
