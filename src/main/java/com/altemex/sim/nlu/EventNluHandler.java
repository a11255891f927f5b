/*
 * Sends LOCAL and FAKE_LOCAL results to listeners as scene requests and consumes them.
 */
package com.altemex.sim.nlu;

import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.e.operator.SceneRequest;

public class EventNluHandler extends NluHandler {

    @Override
    public boolean handle(AsrResult result) {
        switch (result.getType()) {
            case LOCAL:
                // LOCAL results always use 2 as the first argument, whereas FAKE_LOCAL results
                // pass their own index.
                listener.onResult(SceneRequest.create(2, result.getResponseStrList(), result.getPayload(), result.getScore()));
                return true;

            case FAKE_LOCAL:
                listener.onResult(SceneRequest.create(result.getIndex(), result.getResponseStrList(), result.getPayload(), result.getScore()));
                return true;

            default:
                return super.handle(result);
        }
    }
}
