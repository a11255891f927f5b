/*
 * Parses JSON strings, logging and returning null instead of throwing on malformed input.
 */
package com.altemex.sim.asr;

import com.altemex.sim.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private static final String TAG = JsonUtil.class.getSimpleName();

    public static JSONObject parseJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            return json;
        } catch (JSONException e) {
            Logger2.error(TAG, "bad String to create json" + jsonStr.toString()
                    + " ; " + e);
            return null;
        }
    }

    /**
     * Returns the first object of the array under key, and a missing key, an empty array or a
     * non-object first item also yields null. Example: {"r":[{"a":1}]} with key "r" gives {"a":1}.
     */
    public static JSONObject parseFirstJsonArrayItem(String jsonStr, String key) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            json = json.getJSONArray(key).getJSONObject(0);
            return json;
        } catch (JSONException e) {
            Logger2.error(TAG, "bad String to create json" + jsonStr.toString() + " ;key = "
                    + key + " ; " + e);
            return null;
        }
    }
}
