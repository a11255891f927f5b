// Stand-in for the speech engine's synthesizer callbacks (com.altemex.client, not in the tree).
package com.altemex.client;

public interface SpeechSynthesizerListener {
    void onEvent(int type);

    void onError(int type, String errorJson);
}
