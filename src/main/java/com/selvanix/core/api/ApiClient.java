/*
 * Adapts the OAuth client's raw HTTP responses into ApiResponse objects, JSON text or raw streams
 * for callers. Every request goes through the wrapped core.auth.ApiClient, which the constructor
 * builds from the keys, context and CredentialStore. The setters and updateOAuth only forward to
 * that client. The GET and POST parse methods share one flow: send the request, accept only status
 * 200, parse the body with the shared Gson, then map server error states to AuthExpiredException,
 * a token refresh or a failed ApiResponse. Streams opened here are closed in finally blocks,
 * except the ones handed back to the caller.
 */
package com.selvanix.core.api;

import android.content.Context;

import com.alibaba.sdk.android.dpa.util.HttpdnsMini;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selvanix.core.util.CommonUtils;
import com.selvanix.core.util.GsonUtils;
import com.selvanix.core.util.Logger2;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.exceptions.ResponseErrorException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Wraps the OAuth client's (core.auth.ApiClient) requests. getResponse and postResponse turn most
 * failures into a failed ApiResponse carrying one of the messages above instead of throwing.
 */
public class ApiClient {
	public static final String NETWORK_ERROR_DEFAULT = "数据加载错误";
	public static final String NETWORK_ERROR_RESPONSE_EXCEPTION = "服务器响应异常";
	public static final String NETWORK_ERROR_REQUEST_FAILED = "请求网络失败";
	public static final String NETWORK_ERROR_REQUEST_TIMEOUT = "请求超时";
	/**
	 * Used as the prefix of the ResponseErrorException message for a non-200 GET, for example
	 * "http status code:404".
	 */
	public static final String NETWORK_ERROR_HTTP_STATUS_CODE = "http status code";
	/**
	 * This server message is checked before any other error handling and is turned into
	 * AuthExpiredException.
	 */
	public static final String ERR_INVALID_GRANT = "invalid_grant";
	/**
	 * One Gson instance is shared by all calls on this object; postResponse parses under a lock on
	 * it, and getResponse does not.
	 */
	private Gson gson = GsonUtils.createGson();
	/**
	 * The OAuth client that performs every request; it is created once per instance in the
	 * constructor.
	 */
	com.selvanix.core.auth.ApiClient client;

	public ApiClient(String api_key, Context context, String api_key2, CredentialStore cs) {
		super();
		client = new com.selvanix.core.auth.ApiClient(api_key, context, api_key2, cs);
	}

	public void setDeviceId(String deviceId) {
		client.setDeviceId(deviceId);
	}

	public void setAppVersion(int version) {
		client.setAppVersion(version);
	}

	public void setAppVersionName(String versionStr) {
		client.setAppVersionName(versionStr);
	}

	/**
	 * The status code is not checked. The caller owns and must close the returned stream. Returns
	 * null on the three caught exceptions, while other IOExceptions and AuthExpiredException
	 * propagate.
	 */
	public InputStream getResponseWithInputStream(String method, Map<String, Object> params) throws AuthExpiredException, IOException {
		try {
			HttpResponse response = client.request(method, params, "GET", null);
			return response.getContent();
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return null;
		} catch (SocketTimeoutException e) {
			Logger2.w("SocketTimeoutException:" + method);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A POST without a body that returns the content stream only for status 200, otherwise null.
	 * Network, parse, I/O and null-pointer failures also give null instead of throwing, so a null
	 * result does not tell a non-200 status apart from a failure. AuthExpiredException still
	 * propagates.
	 */
	public InputStream postResponseWithStream(String method, Map<String, Object> params) throws AuthExpiredException, IOException {
		InputStream stream = null;
		boolean error = false;
		try {
			HttpResponse response = client.request(method, params, "POST", null);
			if (response.getStatusCode() == 200) {
				stream = response.getContent();

			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			error = true;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			error = true;
		} catch (SocketTimeoutException e) {
			Logger2.w("SocketTimeoutException:" + method);
			e.printStackTrace();
			error = true;
		} catch (JsonParseException e) {
			e.printStackTrace();
			error = true;
		} catch (IOException e) {
			e.printStackTrace();
			error = true;
		} catch (NullPointerException e) {
			e.printStackTrace();
			error = true;
		}

		if (error && stream != null) {
			stream.close();
			stream = null;
		}

		return stream;
	}

	/**
	 * A GET that returns a parsed ApiResponse. A non-200 status, an empty body or JSON that parses
	 * to null all give a failed response with the server-exception message.
	 */
	public ApiResponse getResponse(String method, Map<String, Object> params) throws AuthExpiredException, IOException {
		InputStream stream = null;
		try {
			HttpResponse resp = client.request(method, params, "GET", null);
			ApiResponse response = null;
			if (resp.getStatusCode() == 200) {
				stream = resp.getContent();
				if (stream != null) {
					response = gson.fromJson(new InputStreamReader(stream), ApiResponse.class);
				}

			}
			if (response == null) {
				return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
			} else {
				if (!response.isSuccess()) {
					// The order matters: invalid_grant wins first, then any all-English message
					// replaces the state handling. So a state of ERROR_TOKEN_NEED_FRESH with an
					// English message returns the generic error and skips the refresh.
					if (ERR_INVALID_GRANT.equals(response.getMessage())) {
						throw new AuthExpiredException();
					} else if (CommonUtils.isAllEnglish(response.getMessage())) {
						// English-only server messages are replaced by a generic error
						return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
					} else if (ApiResponse.ERROR_TOKEN_NEED_FRESH == response.getState()) {
						// The refreshed token only serves later calls; this request is not
						// repeated, and the caller receives the timeout message.
						client.refreshToken();
						return ApiResponse.getFailedResponse(NETWORK_ERROR_REQUEST_TIMEOUT);
					} else if (ApiResponse.ERROR_REFRESH_TOKEN_EXPIRE == response.getState()) {
						throw new AuthExpiredException();
					}
				}
				// Every success, and any failure not matched above, comes back unchanged, so
				// callers must check isSuccess.
				return response;
			}
		} catch (AuthExpiredException e) {
			throw e;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_REQUEST_FAILED);
		} catch (SocketTimeoutException e) {
			Logger2.w("SocketTimeoutException:" + method);
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_REQUEST_TIMEOUT);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
		} catch (IOException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_DEFAULT);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_DEFAULT);
		} finally {
			// Closes the body whether parsing succeeded or threw.
			if (stream != null) {
				stream.close();
			}
		}
	}

	/**
	 * A GET that returns the raw body text. Unlike getResponse, it throws ResponseErrorException
	 * on any non-200 status and lets network and I/O exceptions propagate. It returns null when
	 * the response has no content.
	 */
	public String getResponseJsonString(String method, Map<String, Object> params) throws AuthExpiredException, ResponseErrorException, IOException {
		InputStream stream = null;
		try {
			HttpResponse response = client.request(method, params, "GET", null);
			String jsonText = null;
			if (response.getStatusCode() != 200) {
				throw new ResponseErrorException(NETWORK_ERROR_HTTP_STATUS_CODE + ":" + response.getStatusCode());
			}
			stream = response.getContent();
			if (stream != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
				StringBuilder sb = new StringBuilder();
				String line = null;
				// readLine drops line terminators and each line gets "\n" back, so "a\r\nb"
				// becomes "a\nb\n" with a trailing newline.
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				jsonText = sb.toString();
			}
			return jsonText;
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

	/**
	 * The POST counterpart of getResponse, with an optional body. It uses the same status and
	 * error-state mapping, but it has no catch-all, so AuthExpiredException and any runtime
	 * exception not listed reach the caller.
	 */
	public ApiResponse postResponse(String method, Map<String, Object> params, HttpContent content) throws AuthExpiredException, IOException {
		InputStream stream = null;
		try {
			HttpResponse resp = client.request(method, params, "POST", content);
			ApiResponse response = null;
			if (resp.getStatusCode() == 200) {
				stream = resp.getContent();
				if (stream != null) {
					// Parsing is done under a lock on the shared Gson instance
					synchronized (gson) {
						response = gson.fromJson(new InputStreamReader(stream), ApiResponse.class);
					}
				}

			}
			if (response == null) {
				return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
			} else {

				if (!response.isSuccess()) {
					if (ERR_INVALID_GRANT.equals(response.getMessage())) {
						throw new AuthExpiredException();
					} else if (CommonUtils.isAllEnglish(response.getMessage())) {
						// English-only server messages are replaced by a generic error
						return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
					} else if (ApiResponse.ERROR_TOKEN_NEED_FRESH == response.getState()) {
						client.refreshToken();
						return ApiResponse.getFailedResponse(NETWORK_ERROR_REQUEST_TIMEOUT);
					} else if (ApiResponse.ERROR_REFRESH_TOKEN_EXPIRE == response.getState()) {
						throw new AuthExpiredException();
					}
				}
				return response;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_REQUEST_FAILED);
		} catch (SocketTimeoutException e) {
			Logger2.w("SocketTimeoutException:" + method);
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_REQUEST_TIMEOUT);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
		} catch (IOException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_DEFAULT);
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

	/**
	 * Reconfigures the existing client. The argument order differs from the constructor, with the
	 * CredentialStore before api_key2.
	 */
	public void updateOAuth(Context context, String api_key, CredentialStore cs, String api_key2) {
		client.updateOAuth(context, api_key, cs, api_key2);
	}

	/**
	 * Sets a static flag on the OAuth client, so it affects every ApiClient.
	 */
	public void setIPCheck(Boolean whetherCheckIP){
		com.selvanix.core.auth.ApiClient.mWhetherCheckIP = whetherCheckIP;
	}

	/**
	 * Calls getIpByHost for each host and discards the returned addresses; a null list throws
	 * NullPointerException.
	 */
	public void setHosts(ArrayList<String> hosts){
		for (String host : hosts) {
			HttpdnsMini.getInstance().getIpByHost(host);
		}
	}

	public void clearCredential(){
		client.clearCredential();

	}
}
