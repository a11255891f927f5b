/*
 * Base for handlers that count attempts. handle skips keyword matching and always runs execute,
 * canHandle reports false until count reaches 2, and reset clears count.
 */
package com.altemex.sim.handler.belleto;

import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.handler.CommandHandler;

public abstract class RetryCountHandler extends CommandHandler {

    protected int count;

    public RetryCountHandler() {
        // Id 0 loads no keywords, and handle is overridden so they are never consulted.
        super(0);
    }

    @Override
    public boolean handle(SceneRequest request) {
        execute(request);
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        count = 0;
    }

    @Override
    public boolean canHandle() {
        if (count < 2) {
            return false;
        }
        return super.canHandle();
    }
}
