/*
 * On the play-local-song command, issues MUSIC_PLAY_LOCAL_LIST and then moves StatusManager to
 * WAKE_UP.
 */
package com.altemex.sim.handler.local;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.res.R;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

/**
 * 播放本地筛选出来歌曲
 */
public class PlayLocalSongHandler extends LocalCommandHandler {


    public PlayLocalSongHandler() {
        super(R.string.music_play_local_song);
    }

    @Override
    protected void execute(SceneRequest request) {
        //播放
        CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_PLAY_LOCAL_LIST);
        // Wake-up here goes through StatusManager with WAKE_UP, not through CmdManager's
        // ENTER_WAKE_UP as in PlayLocalHandler.
        StatusManager.getInstance().execute(StatusType.WAKE_UP);
    }
}
