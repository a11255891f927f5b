/*
 * Builds the NOTIFY scene: registers the notification TTS status, then makes the status registered
 * under NOTIFY_TTS the one execute() runs.
 */
package com.altemex.sim.scene;

import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.notify.NotifyTtsStatus;

public class NotifyScene extends Scene {

    public NotifyScene() {
        super(SceneType.NOTIFY);
        setStatus(StatusManager.getInstance().getStatus(StatusType.NOTIFY_TTS));
    }

    @Override
    protected void createStatuses() {
        new NotifyTtsStatus();
    }

}
