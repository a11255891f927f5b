package com.altemex.sim.http.client;

import com.altemex.sim.http.agent.RequestError;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Checks that a media URL can be fetched, with a HEAD request.
 */
public class ServiceChecker {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Null when the URL answers with a 2xx status. Otherwise an HTTP error with the status, or a
     * network error when it cannot be reached.
     */
    public static RequestError check(String url) {
        com.squareup.okhttp.Response response;
        try {
            response = client.newCall(new Request.Builder().url(url).head().build()).execute();
            response.body().close();
        } catch (IOException e) {
            return new RequestError(RetrofitError.networkError(url, e));
        }
        if (response.isSuccessful()) {
            return null;
        }
        Response error = new Response(url, response.code(), response.message(),
                Collections.<Header>emptyList(), null);
        return new RequestError(RetrofitError.httpError(url, error, null, null));
    }
}
