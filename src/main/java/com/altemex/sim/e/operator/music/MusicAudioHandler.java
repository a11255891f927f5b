/*
 * Groups the belleto-cancel, default TTS and alarm-create-ask handlers under the music scene.
 */
package com.altemex.sim.e.operator.music;

import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.handler.belleto.BelletoCancelHandler;
import com.altemex.sim.handler.tts.AlarmCreateAskHandler;
import com.altemex.sim.handler.tts.DefaultTtsHandler;

/**
 * 处理MUSIC多说场景
 */
public class MusicAudioHandler extends MusicBaseHandler {

    @Override
    protected void initHandlers() {
        handlers.add(new BelletoCancelHandler());
        handlers.add(new DefaultTtsHandler());
        handlers.add(new AlarmCreateAskHandler());
    }

    @Override
    protected boolean matches(SceneRequest request) {
        // Claims only requests with id 3; MusicPlayHandler takes id 1 and MusicLocalCmdHandler
        // takes id 2.
        return request.getId() == 3;
    }

}
