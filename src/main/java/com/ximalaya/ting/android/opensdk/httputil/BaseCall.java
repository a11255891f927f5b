/*
 * Runs every request on one shared static OkHttpClient. doSync blocks until the request finishes,
 * and doAsync forwards OkHttp's callbacks to an IHttpCallBack.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Runs requests on the one OkHttp client of the SDK.
 */
public class BaseCall {

	private static final OkHttpClient client = new OkHttpClient();

	public static Response doSync(Request request) throws IOException {
		return client.newCall(request).execute();
	}

	public static void doAsync(Request request, final IHttpCallBack callBack) {
		// OkHttp runs these callbacks on its own background threads, not the main thread.
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				// Every I/O failure is reported as 604, and a null or empty message becomes "http
				// error".
				if (TextUtils.isEmpty(e.getMessage())) {
					callBack.onFailure(604, "http error");
				} else {
					callBack.onFailure(604, e.getMessage());
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				// Responses of any status arrive here, and the body is left unread for the
				// callback.
				callBack.onResponse(response);
			}
		});
	}
}
