/*
 * Lowers the volume on the local command. It speaks music_reduce_volume only when
 * SceneType.SETTING_RP is supported and MusicPlayUtils reports playback is not active, and always
 * ends with ENTER_WAKE_UP.
 */
package com.altemex.sim.handler.local;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;
import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

/**
 * 音量调低
 */
public class VolumeDecreaseHandler extends LocalCommandHandler {


    public VolumeDecreaseHandler() {
        super(R.string.music_volume_decrease);
    }

    @Override
    protected void execute(SceneRequest request) {
        CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_VOLUME_DECREASE);
        // When MusicPlayUtils.isActive() is true, the spoken confirmation is skipped; the volume
        // change has been issued either way.
        if (SceneType.SETTING_RP.isSupport() && !MusicPlayUtils.getInstance().isActive()) {
            StatusManager.getInstance()
                    .execute(StatusType.TTS_TEXT, ResUtil.getString(R.string.music_reduce_volume));
        }
        //进入唤醒
        CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
    }


}
