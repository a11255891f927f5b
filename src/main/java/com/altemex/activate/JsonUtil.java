/*
 * Wraps org.json reads so failures come back as fallback values rather than exceptions. parseJson
 * falls back to an empty object. optString and optBoolean return "" or the given default for a
 * null object, a missing key or a value that cannot be read.
 */
package com.altemex.activate;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {

	public static JSONObject parseJson(String jsonStr) {

		JSONObject jsonContent = new JSONObject();

		JSONTokener jsonTokener = new JSONTokener(jsonStr);

		try {
			// Only the first value is read; input such as "[1]", "5" or malformed text leaves the
			// empty object in place.
			Object json = jsonTokener.nextValue();

			if (json == null)
				; // lacked the data
			else if (json instanceof JSONObject) {
				jsonContent = (JSONObject) json;
			}
		} catch (Exception e) {
		}

		return jsonContent;
	}


	public static String optString(JSONObject json, String key) {
		if (json != null) {
			if (json.has(key)) {
				try {
					return json.getString(key);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else
				return "";
		}
		return "";
	}

	public static boolean optBoolean(JSONObject json, String key, boolean bolDefault) {
        if (json != null) {
            if (json.has(key)) {
                try {
                    return json.getBoolean(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
                return bolDefault;
        }
        return bolDefault;
    }
}
