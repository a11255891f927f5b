/*
 * Holds one server reply as parsed by Gson (status, a JSON data payload, a message and a numeric
 * state) and builds failed replies locally. Success means the status equals "ok" exactly. Failures
 * built locally use "failed" and leave state at 0 and data null.
 */
package com.selvanix.core.api;

import com.google.gson.JsonElement;

import java.io.Serializable;

public class ApiResponse implements Serializable {
	private static final long serialVersionUID = 7244092548780513597L;
	public static final int ERROR_USER_CHANGE_PASSWORD = 12002;// 用户密码变更
	public static final int ERROR_REFRESH_TOKEN_EXPIRE = 12004;// 用户授权过期
	public static final int ERROR_TOKEN_NEED_FRESH = 12006;// token过期，需要refresh

	public ApiResponse() {
	}

	/**
	 * The message comes from e.getMessage(), which may be null.
	 */
	public static ApiResponse getFailedResponse(Exception e) {
		ApiResponse r = new ApiResponse();
		r.status = "failed";
		r.message = e.getMessage();
		return r;
	}

	public static ApiResponse getFailedResponse(String message) {
		ApiResponse r = new ApiResponse();
		r.status = "failed";
		r.message = message;
		return r;
	}

	private String status;
	private JsonElement data;
	private String message;
	private int state;

	public void setStatus(String status) {
		this.status = status;
	}

	public void setData(JsonElement data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public JsonElement getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		// Case-sensitive, and a null status counts as failure.
		return "ok".equals(status);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Marks the response failed when data is null or data.isJsonNull() returns true. Otherwise nothing
	 * changes, and data is never cleared.
	 */
	public void failIfNull() {
		if (data == null || data.isJsonNull()) {
			status = "failed";
			message = "response is null";
		}
	}
}
