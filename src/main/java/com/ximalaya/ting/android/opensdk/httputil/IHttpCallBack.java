package com.ximalaya.ting.android.opensdk.httputil;

import com.squareup.okhttp.Response;

/**
 * Callback of an asynchronous request made through BaseCall: the response (any status), or a
 * code and message when the request could not be made.
 */
public interface IHttpCallBack {

	void onResponse(Response response);

	void onFailure(int code, String message);
}
