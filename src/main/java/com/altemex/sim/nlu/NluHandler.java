/*
 * Base link of a handler chain: handle passes the result on, returning false when nothing follows.
 */
package com.altemex.sim.nlu;

import com.altemex.sim.asr.AsrResult;

public class NluHandler {

    protected NluListener listener;
    protected NluHandler nextHandler;

    public void setListener(NluListener listener) {
        this.listener = listener;
    }

    public boolean handle(AsrResult asrResult) {
        if (nextHandler != null) {
            return nextHandler.handle(asrResult);
        }
        return false;
    }
}
