/*
 * Builds the UNKNOWN scene: its three TTS and ASR statuses register with StatusManager, and the
 * status under UNKNOWN_TTS becomes the one execute() runs.
 */
package com.altemex.sim.scene;

import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.unknown.UnknownTtsAsrStatus;
import com.altemex.sim.status.unknown.UnknownTtsAsrSuccessStatus;
import com.altemex.sim.status.unknown.UnknownTtsStatus;

public class UnknownScene extends Scene {

    public UnknownScene() {
        super(SceneType.UNKNOWN);
        // Looked up only once, here; if nothing holds UNKNOWN_TTS, the scene keeps a null status
        // and execute() ignores calls.
        setStatus(StatusManager.getInstance().getStatus(StatusType.UNKNOWN_TTS));
    }

    @Override
    protected void createStatuses() {
        new UnknownTtsStatus();
        new UnknownTtsAsrStatus();
        new UnknownTtsAsrSuccessStatus();
    }

}
