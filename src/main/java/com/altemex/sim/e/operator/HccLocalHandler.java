/*
 * Handles local requests with id 2 whose first param is a JSON object with a cmd field. canHandle
 * parses that JSON into the shared parsed field and handle then reads it, so canHandle must run
 * first. handle drops cmd, takes the text field as the response and builds HccData with the
 * request's confidence. Restricted mode sends this to the local dispatcher, swapping in an error
 * HccData when the cmd is not in the hcc_local_operator array. Otherwise it becomes an HCC_TTS
 * status.
 */
package com.altemex.sim.e.operator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altemex.sim.bridge.HccDispatcher;
import com.altemex.sim.bridge.HccRequestHandler;
import com.altemex.sim.im.hcc.HccData;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.scene.SceneConfig;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

import java.util.List;

public class HccLocalHandler extends SceneHandler<SceneRequest> {

	/**
	 * Holds the most recently parsed request JSON, overwritten on every isLocalCommand call.
	 */
	private JsonObject parsed;
	
	private String[] localOperators = null;

	public HccLocalHandler() {
		super(SceneType.HCC);
		localOperators = ResUtil.getStringArray(R.array.hcc_local_operator);
	}

	@Override
	public boolean handle(SceneRequest request) {
		if (canHandle(request)) {
			// Removing cmd keeps it out of the JSON string stored in the HccData.
			parsed.remove("cmd");
			String response = parsed.get("text").getAsString();
			HccData hccData = new HccData(response,parsed.toString(),request.getConfidence());
			if (SceneConfig.restrictedMode) {
				// This check parses the params again into a new parsed object; the HccData built
				// above is unaffected.
				if (!isLocalCommand(request)) {
					hccData = HccRequestHandler.getInstance().buildErrorData();
				}
				HccDispatcher.getInstance().dispatchLocal(hccData);
			} else {
				StatusManager.getInstance().execute(StatusType.HCC_TTS, hccData);
			}
			return true;
		}
		return super.handle(request);
	}

	private boolean canHandle(SceneRequest request) {
		if (!HccDispatcher.getInstance().hasListener()) {
			return false;
		}
		if (request.getId() != 2) {
			return false;
		}
		// Called before the restricted-mode return because it fills parsed, which handle relies
		// on.
		boolean localCommand = isLocalCommand(request);
		if (SceneConfig.restrictedMode) {
			return true;
		}
		return localCommand;
	}

	private boolean isLocalCommand(SceneRequest request) {
		List<String> params = request.getParams();
		// An empty params list makes get(0) throw, and a first param that is not a JSON object
		// fails at getAsJsonObject.
		parsed = new JsonParser().parse(params.get(0)).getAsJsonObject();
		String operator = parsed.get("cmd").getAsString();
		boolean localOperator = false;
		for (String lo : localOperators) {
			if (operator.equals(lo)) {
				localOperator = true;
				break;
			}
		}
		return localOperator;
	}
}
