package com.altemex.nlu.scheme;

import android.support.annotation.NonNull;

import com.google.gson.a.c;

/**
 * code is a String here, unlike the int rc in NLU.
 */
public class Error {
	@c(a = "code")
	@NonNull
    String code;
	@c(a = "message")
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
