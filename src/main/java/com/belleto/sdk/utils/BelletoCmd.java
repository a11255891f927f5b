package com.belleto.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The form fields of one request, starting with "cmd". getParams returns the live map, so the
 * caller may add to it and set fields again afterwards.
 */
public class BelletoCmd {

	private Map<String, Object> params = new HashMap<String, Object>();

	public BelletoCmd(String cmd) {
		params.put("cmd", cmd);
	}

	public void setParam(String key, Object value) {
		params.put(key, value);
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
