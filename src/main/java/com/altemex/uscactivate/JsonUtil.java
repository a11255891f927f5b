package com.altemex.uscactivate;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {
	/**
	 * Parses text that should hold a JSON object; anything else, such as an array, invalid text or
	 * empty input, gives an empty JSONObject, so callers can query the result without a null
	 * check.
	 */
	public static JSONObject parseObject(String version) {
		JSONObject object = new JSONObject();
		final JSONTokener tokener = new JSONTokener(version);

		try {
			final Object nextValue = tokener.nextValue();

			if (nextValue != null && nextValue instanceof JSONObject) {
				object = (JSONObject) nextValue;
			}
		}
		catch (final Exception e) {
		}
		return object;
	}

	/**
	 * Returns "" when json is null, the key is missing or reading it throws; a caller cannot tell
	 * these cases from a stored empty string.
	 */
	public static String getString(JSONObject json, String key) {
		if (json != null && json.has(key)) {
			try {
				return json.getString(key);
			}
			catch (JSONException e) {
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}

    /**
     * Same rules as getString, but it falls back to _default instead of "".
     */
    public static boolean getBoolean(JSONObject json, String key, boolean _default) {
        if (json != null && json.has(key)) {
            try {
                return json.getBoolean(key);
            }
            catch (JSONException e) {
                e.printStackTrace();
                return _default;
            }
        }
        return _default;
    }
}
