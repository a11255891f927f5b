/*
 * Gson model of the error block in a response, exposing its code and message.
 */
package com.altemex.nlu.scheme;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Error {
	/**
	 * NonNull here is an annotation only; Gson does not enforce it, so an absent key still leaves
	 * null.
	 */
	@SerializedName("code")
	@NonNull
    String code;
	@SerializedName("message")
	@NonNull
    String message;

	@NonNull
    public String getCode() {
        return code;
    }

	@NonNull
    public String getMessage() {
        return message;
    }

}
