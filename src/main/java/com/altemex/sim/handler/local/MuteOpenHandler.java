/*
 * Mutes music on the local open-mute command. When SceneType.SETTING_RP is supported, it asks
 * StatusManager to speak the music_mute text and passes a Runnable that issues MUSIC_MUTE_OPEN.
 * Otherwise it mutes at once and issues ENTER_WAKE_UP itself.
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
 * 静音开启
 */
public class MuteOpenHandler extends LocalCommandHandler {


    public MuteOpenHandler() {
        super(R.string.music_local_open_mute);
    }

    @Override
    protected void execute(SceneRequest request) {
        if (SceneType.SETTING_RP.isSupport()) {
            // Mute is deferred to the Runnable handed to StatusManager, so when it runs depends on
            // that status; this branch issues no ENTER_WAKE_UP of its own.
            StatusManager.getInstance().execute(StatusType.TTS_TEXT_THEN_WAKEUP,
                    ResUtil.getString(R.string.music_mute), new Runnable() {
                        @Override
                        public void run() {
                            //此处进入静音
                            CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_MUTE_OPEN);
                        }
                    });
        } else {
            //此处进入静音
            CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_MUTE_OPEN);
            //进入唤醒
            CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
        }
    }


}
