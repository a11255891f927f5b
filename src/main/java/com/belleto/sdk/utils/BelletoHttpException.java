package com.belleto.sdk.utils;

/**
 * Thrown by BelletoHttp. errorMsg holds the error reply, in the server's JSON form, that the
 * caller reports in place of a server answer.
 */
public class BelletoHttpException extends Exception {

	public String errorMsg = "";

	public BelletoHttpException(String message) {
		super(message);
	}
}
