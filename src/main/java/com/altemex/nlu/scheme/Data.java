/*
 * Gson holder for a response's data block: a display header, its speech text and a result whose
 * class is chosen through the type parameter R.
 */
package com.altemex.nlu.scheme;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class Data<R extends Result> {
	@SerializedName("header")
	@Nullable
    String header;
	@SerializedName("headerTts")
	@Nullable
    String headerTts;
	/**
	 * Gson can build R as the concrete result class only when parsing is given the full
	 * parameterized type; otherwise the declared type information is lost.
	 */
	@SerializedName("result")
	@Nullable
    R result;

	@Nullable
    public String getHeader() {
        return header;
    }

	@Nullable
    public String getHeaderTts() {
        return headerTts;
    }

	@Nullable
    public R getResult() {
        return result;
    }

}
