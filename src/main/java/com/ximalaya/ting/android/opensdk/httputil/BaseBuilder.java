/*
 * Builds OkHttp request builders in which the caller's parameters travel with a "sig" value from
 * Signer. Signer computes it from those parameters and the app secret. GET puts everything in the
 * query URL, and POST puts it in a form-encoded body.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import cn.gardario.pvr.sign.Signer;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds GET and POST requests whose parameters carry a "sig" made with the app secret.
 */
public class BaseBuilder {

	public static Request.Builder urlGet(String url, Map<String, String> params, String appsecret) {
		// Working on a copy leaves the caller's map without a "sig" entry.
		Map<String, String> signedParams = new HashMap<String, String>(params);
		signedParams.put("sig", Signer.sign(params, appsecret));
		return new Request.Builder().url(Signer.buildQueryUrl(url, signedParams)).get();
	}

	public static Request.Builder urlPost(String url, Map<String, String> params, String appsecret) {
		FormEncodingBuilder form = new FormEncodingBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			form.add(entry.getKey(), entry.getValue());
		}
		// The signature covers only the caller's parameters, never the "sig" field itself.
		form.add("sig", Signer.sign(params, appsecret));
		return new Request.Builder().url(url).post(form.build());
	}
}
