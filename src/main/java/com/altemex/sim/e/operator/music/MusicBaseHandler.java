/*
 * Fixes the music scene type for its subclasses, which supply their own handler lists and request
 * matching.
 */
package com.altemex.sim.e.operator.music;

import com.altemex.sim.e.operator.SceneGroupHandler;
import com.altemex.sim.scene.SceneType;

/**
 * 所有MUSIC相关场景GroupHandler
 */
public abstract class MusicBaseHandler extends SceneGroupHandler {

    public MusicBaseHandler() {
        super(SceneType.MUSIC);
    }

}
