/*
 * Groups the belleto-cancel, song-name-success and exact-song-name handlers under the music scene
 * and claims only scene requests with id 1.
 */
package com.altemex.sim.e.operator.music;

import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.handler.belleto.BelletoCancelHandler;
import com.altemex.sim.handler.local.ExactSongNameHandler;
import com.altemex.sim.handler.local.SongNameSuccessHandler;

/**
 * 处理MUSIC点播唱名场景
 */
public class MusicPlayHandler extends MusicBaseHandler {

    @Override
    protected void initHandlers() {
        handlers.add(new BelletoCancelHandler());
        handlers.add(new SongNameSuccessHandler());
        handlers.add(new ExactSongNameHandler());
    }

    @Override
    protected boolean matches(SceneRequest request) {
        // Ids 2 and 3 are claimed by MusicLocalCmdHandler and MusicAudioHandler.
        return request.getId() == 1;
    }

}
