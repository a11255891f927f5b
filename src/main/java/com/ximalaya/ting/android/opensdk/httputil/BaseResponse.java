package com.ximalaya.ting.android.opensdk.httputil;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Wraps an OkHttp response. The body is read only when one of the getters asks for it, since an
 * OkHttp body can be read once.
 */
public class BaseResponse {

	private Response response;

	public BaseResponse(Response response) {
		this.response = response;
	}

	public int getStatusCode() {
		return response.code();
	}

	public String getResponseBodyToString() throws IOException {
		return response.body().string();
	}

	public Object getResponseBodyStringToObject(Type type) throws Exception {
		return new Gson().fromJson(getResponseBodyToString(), type);
	}

	public Object getResponseBodyReaderToObject(Type type) throws Exception {
		return new Gson().fromJson(response.body().charStream(), type);
	}
}
