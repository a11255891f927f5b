/*
 * Offers the recognized text to a registered custom NLU client before any built-in handling.
 */
package com.altemex.sim.nlu;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altemex.sim.asr.ASRResultType;
import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.im.nlu.ASRData;

import java.util.List;

/**
 * a handler to dispatch NLU result to user's clients
 */
public class CustomNluHandler extends NluHandler {

    @Override
    public boolean handle(AsrResult result) {
        // ONLINE results send their response string; LOCAL results send the "text" field of the
        // first JSON entry, or an empty string when absent; other types pass on unchanged.
        if (CustomNluManager.getInstance().hasCustomNlu()) {
            ASRData data = null;
            if (result.getType() == ASRResultType.ONLINE) {
                data = ASRData.build(result.getResponseStr());
            } else if (result.getType() == ASRResultType.LOCAL) {
                List<String> responseList = result.getResponseStrList();
                JsonObject root = new JsonParser().parse(responseList.get(0)).getAsJsonObject();
                JsonElement textE = root.get("text");
                data = textE != null ? ASRData.build(textE.getAsString()) : ASRData.build("");
            } else {
                return super.handle(result);
            }
            if (CustomNluManager.getInstance().dispatchNlu(data)) {
                // A null Action tells listeners the custom client consumed the result, and
                // returning true stops later handlers.
                listener.onResult((Action) null);
                return true;
            }
        }
        return super.handle(result);
    }
}
