/*
 * Handles ONLINE results, using the raw response string as the text understood when no parsed NLU
 * exists.
 */
package com.altemex.sim.nlu;

import com.altemex.sim.asr.ASRResultType;
import com.altemex.sim.asr.AsrResult;

/**
 * handle online NLU result
 */
public class OnlineNluHandler extends NluTaskHandler {

    @Override
    protected String getNluText(AsrResult result) {
        return result.getResponseStr();
    }

    @Override
    protected boolean canHandle(AsrResult result) {
        return result.getType() == ASRResultType.ONLINE;
    }
}
