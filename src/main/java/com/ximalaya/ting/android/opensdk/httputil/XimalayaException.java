package com.ximalaya.ting.android.opensdk.httputil;

/**
 * Checked error of a request, with the SDK's or the server's error code.
 */
public class XimalayaException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public XimalayaException(int errorCode, String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
