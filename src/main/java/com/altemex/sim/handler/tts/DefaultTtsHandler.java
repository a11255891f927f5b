/*
 * A confirm handler whose execute does nothing, so a confirm match is consumed by handle returning
 * true with no action.
 */
package com.altemex.sim.handler.tts;

import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.handler.belleto.BelletoConfirmHandler;

public class DefaultTtsHandler extends BelletoConfirmHandler {

    @Override
    protected void execute(SceneRequest request) {
        //没有操作
    }
}
