/*
 * Callbacks handlers use to report tasks, scene requests, errors and finish.
 */
package com.altemex.sim.nlu;

import com.altemex.sim.http.agent.Action;
import com.altemex.sim.e.operator.SceneRequest;

public interface NluListener {
    void onResult(Action action);

    void onResult(SceneRequest request);

    void onError(String desc);

    void onFinish();
}
