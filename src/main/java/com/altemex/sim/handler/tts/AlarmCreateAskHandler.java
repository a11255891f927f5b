/*
 * Asks about creating an alarm once, then rests. The first execute sends ALARM_TTS_CREATE_ASK with
 * the request content, and the second resets count to 0 and sends MUSIC_TTS_REST.
 */
package com.altemex.sim.handler.tts;

import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.handler.belleto.RetryCountHandler;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

/**
 * 询问创建闹钟
 */
public class AlarmCreateAskHandler extends RetryCountHandler {

    @Override
    protected void execute(SceneRequest request) {
        // count is shared with RetryCountHandler.canHandle, which returns false while it is below
        // 2.
        count++;
        if (count < 2) {
            StatusManager.getInstance().execute(StatusType.ALARM_TTS_CREATE_ASK,
                    request.getContent());
        } else {
            count = 0;
            //休息
            StatusManager.getInstance().execute(StatusType.MUSIC_TTS_REST);
        }
    }
}
