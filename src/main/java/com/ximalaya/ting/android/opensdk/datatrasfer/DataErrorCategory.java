/*
 * Gson fills this from the server's error body when CommonRequest.parseResponseHandler parses it.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of the server: {"error_no":..,"error_desc":..}.
 */
public class DataErrorCategory {

	/**
	 * Stays 0 when the body lacks error_no, because Gson leaves absent fields at their defaults.
	 */
	@SerializedName("error_no")
	private int errorNo;

	@SerializedName("error_desc")
	private String errorDesc;

	public int getErrorNo() {
		return errorNo;
	}

	public String getErrorDesc() {
		return errorDesc;
	}
}
