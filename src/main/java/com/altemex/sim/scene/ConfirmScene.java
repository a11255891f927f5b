/*
 * Builds the CONFIRM scene, which registers no statuses and has no entry status.
 */
package com.altemex.sim.scene;

public class ConfirmScene extends Scene{

    public ConfirmScene() {
        super(SceneType.CONFIRM);
    }

    @Override
    protected void createStatuses() {

    }
}
