/*
 * Registers the alarm and alert statuses with the shared StatusManager when the ALERT scene is
 * built. The scene sets no entry status, so execute() does nothing until setStatus is called.
 */
package com.altemex.sim.scene;

import com.altemex.sim.status.alarm.AlarmAsrCreateStatus;
import com.altemex.sim.status.alarm.AlarmCreateStatus;
import com.altemex.sim.status.alarm.AlarmTtsCreateAskStatus;
import com.altemex.sim.status.alarm.AlertActivatedStatus;

public class AlertScene extends Scene {

    public AlertScene() {
        super(SceneType.ALERT);
    }

    @Override
    protected void createStatuses() {
        new AlarmAsrCreateStatus();
        new AlarmTtsCreateAskStatus();
        new AlertActivatedStatus();
        new AlarmCreateStatus();
    }

}
