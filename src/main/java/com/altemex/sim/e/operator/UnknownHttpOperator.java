/*
 * Handles an Action in the unknown scene by executing whatever status the transition table gives
 * for UNKNOWN_TTS, and always returns true so the request counts as handled.
 */
package com.altemex.sim.e.operator;

import com.altemex.sim.http.agent.Action;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.transition.TransitionTable;

/**
 * 处理未知类型的请求
 */
public class UnknownHttpOperator extends SceneHandler<Action> {

    public UnknownHttpOperator() {
        super(SceneType.UNKNOWN);
    }

    @Override
    public boolean handle(Action request) {
        StatusManager.getInstance().execute(TransitionTable.getInstance().transit(StatusType.UNKNOWN_TTS));
        return true;
    }

}
