package com.selvanix.music.api.callback;

import com.selvanix.core.api.ApiResponse;

public interface ResponseCallback {
    /**
     * state is 0 when the response status is "ok" and 1 otherwise.
     */
    public void onResponse(int state, ApiResponse response);
}
