package com.selvanix.sdk.callback;

/**
 * state is 0 on success, with the result; any other state comes with null.
 */
public interface Callback<T> {
    public void onResponse(int state, T result);
}
