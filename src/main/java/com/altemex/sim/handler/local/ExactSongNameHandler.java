/*
 * Asks for an exact song name once, then gives up. The first call sends
 * MUSIC_BELLETO_EXACT_TTS_SONG_NAME with the request content, and the second sets count back to 0
 * and sends MUSIC_TTS_REST.
 */
package com.altemex.sim.handler.local;

import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.handler.belleto.RetryCountHandler;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

/**
 * 询问精确歌名的
 */
public class ExactSongNameHandler extends RetryCountHandler {

    @Override
    protected void execute(SceneRequest request) {
        // Example: count 0 becomes 1 and the prompt is sent; 1 becomes 2, so it rests and resets
        // to 0.
        count++;
        if (count < 2) {
            StatusManager.getInstance().execute(StatusType.MUSIC_BELLETO_EXACT_TTS_SONG_NAME,
                    request.getContent());
        } else {
            count = 0;
            //休息
            StatusManager.getInstance().execute(StatusType.MUSIC_TTS_REST);
        }
    }
}
