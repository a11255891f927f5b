// Stand-in for the speech engine's understander callbacks (com.altemex.client, not in the tree).
package com.altemex.client;

public interface SpeechUnderstanderListener {
    void onEvent(int type, int timeMs);

    void onResult(int type, String jsonResult);

    void onError(int type, String errorJson);
}
