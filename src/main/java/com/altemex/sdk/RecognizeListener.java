/*
 * Callbacks for a recognition session: speech end, errors, audio chunks and VAD events.
 */
package com.altemex.sdk;

import cn.gardario.asr.VAD;

public interface RecognizeListener {
    void onSpeechEnd();

    void onError(int error);

    void onAudioData(boolean neednsr, byte[] data, int offset, int len);

    void onVadEvent(VAD vad);
}
