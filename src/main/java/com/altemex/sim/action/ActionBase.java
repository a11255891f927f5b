/*
 * Abstract base that holds an action type code and a JSON payload.
 */
package com.altemex.sim.action;

import org.json.JSONObject;

public abstract class ActionBase {
	protected int type = -1;
	protected JSONObject json = null;
	
	protected ActionBase() {
	}
}
