/*
 * Handles a cancel reply: when a request word matches the music_belleto_cancel patterns, it moves
 * StatusManager to MUSIC_TTS_REST.
 */
package com.altemex.sim.handler.belleto;

import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.handler.CommandHandler;
import com.altemex.sim.res.R;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

/**
 * 语义确认,取消
 */
public class BelletoCancelHandler extends CommandHandler {

    public BelletoCancelHandler() {
        super(R.array.music_belleto_cancel);
    }

    @Override
    protected void execute(SceneRequest request) {
        //休息
        StatusManager.getInstance().execute(StatusType.MUSIC_TTS_REST);
    }
}
