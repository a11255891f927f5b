/*
 * Builds the NET scene: registers the network-problem TTS status, then makes the status registered
 * under NET_TTS the one execute() runs.
 */
package com.altemex.sim.scene;

import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.net.NetTtsStatus;

public class NetScene extends Scene {

    public NetScene() {
        super(SceneType.NET);
        setStatus(StatusManager.getInstance().getStatus(StatusType.NET_TTS));
    }

    @Override
    protected void createStatuses() {
        new NetTtsStatus();
    }

}
