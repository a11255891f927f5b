/*
 * Builds the HCC scene by registering the four home-control TTS and ASR statuses with
 * StatusManager. No entry status is set, so execute() does nothing until setStatus is called.
 */
package com.altemex.sim.scene;

import com.altemex.sim.status.hcc.HccAsrListen;
import com.altemex.sim.status.hcc.HccAsrListenSuccess;
import com.altemex.sim.status.hcc.HccTts;
import com.altemex.sim.status.hcc.HccTtsSuccess;

public class HccScene extends Scene {

    public HccScene() {
        super(SceneType.HCC);
    }

    @Override
    protected void createStatuses() {
        new HccTts();
        new HccTtsSuccess();
        new HccAsrListen();
        new HccAsrListenSuccess();
    }

}
