/*
 * Scene-request counterpart of UnknownHttpOperator: it executes the status the transition table
 * gives for UNKNOWN_TTS and always returns true, so any request reaching it counts as handled.
 */
package com.altemex.sim.e.operator;

import com.altemex.sim.scene.SceneType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.transition.TransitionTable;

/**
 * 处理未知类型的请求
 */
public class UnknownOperator extends SceneHandler<SceneRequest> {

    public UnknownOperator() {
        super(SceneType.UNKNOWN);
    }

    @Override
    public boolean handle(SceneRequest request) {
        StatusManager.getInstance().execute(TransitionTable.getInstance().transit(StatusType.UNKNOWN_TTS));
        return true;
    }

}
