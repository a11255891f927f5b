/*
 * Gets NluThread's reply text, followed by an error code that is 0 after a reply.
 */
package com.altemex.sdk;

public interface NluListener {
    void onResult(String result);

    void onError(int error);
}
