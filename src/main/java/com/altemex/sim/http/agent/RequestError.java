/*
 * Carries a Retrofit failure as an unchecked exception, forwarding its kind, URL and message.
 * getStatus reads the HTTP status from the wrapped error's response, so that response must be
 * present or the call throws NullPointerException.
 */
package com.altemex.sim.http.agent;

import retrofit.RetrofitError;

public class RequestError extends RuntimeException {

    private RetrofitError mError;

    public RequestError(RetrofitError error) {
        mError = error;
    }

    public RetrofitError.Kind getKind() {
        return mError.getKind();
    }

    public String getUrl() {
        return mError.getUrl();
    }

    @Override
    public String getMessage(){
        return mError.getMessage();
    }

    public int getStatus() {
        return mError.getResponse().getStatus();
    }
}
