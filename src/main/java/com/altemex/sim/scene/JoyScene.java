/*
 * Builds the JOY scene: registers the joke TTS status, then uses whatever is registered under
 * JOY_TTS as the status execute() starts.
 */
package com.altemex.sim.scene;

import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.joy.JoyTts;

public class JoyScene extends Scene {

    public JoyScene() {
        super(SceneType.JOY);
        setStatus(StatusManager.getInstance().getStatus(StatusType.JOY_TTS));
    }

    @Override
    protected void createStatuses() {
        new JoyTts();
    }

}
