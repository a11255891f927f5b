/*
 * On a confirm reply, casts the request content to MusicPlayInfo and hands it to StatusManager
 * with MUSIC_TTS_SONG_NAME_SUCCESS.
 */
package com.altemex.sim.handler.local;

import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.handler.belleto.BelletoConfirmHandler;
import com.altemex.sim.http.agent.MusicPlayInfo;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

/**
 * 歌名语义
 */
public class SongNameSuccessHandler extends BelletoConfirmHandler {


    @Override
    protected void execute(SceneRequest request) {
        // Content of another type throws ClassCastException here; null passes through to
        // StatusManager.
        MusicPlayInfo playinfo = (MusicPlayInfo) request.getContent();
        StatusManager.getInstance().execute(StatusType.MUSIC_TTS_SONG_NAME_SUCCESS, playinfo);
    }
}
