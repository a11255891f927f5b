// Stand-in for the speech engine's error table (com.altemex.client, not in the tree): turns an
// error code into the {"errorCode":..,"errorMsg":".."} text the listeners read.
package com.altemex.client;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCode {
    public static final int NETWORK_ERROR = -91002;
    public static final int TTS_EMPTY_TEXT = -72001;

    private static String toMessage(int code) {
        switch (code) {
            case NETWORK_ERROR:
                return "网络连接失败";
            case TTS_EMPTY_TEXT:
                return "合成文本为空";
            default:
                return "未知错误";
        }
    }

    public static String toJsonMessage(int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", code);
            json.put("errorMsg", toMessage(code));
        } catch (JSONException e) {
            // put only fails on a null key or a non-finite number.
        }
        return json.toString();
    }
}
