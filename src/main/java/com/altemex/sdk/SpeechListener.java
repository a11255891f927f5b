/*
 * Callbacks for a speech session: lifecycle events, errors, progress, and audio chunks with
 * length, percent and a finish flag.
 */
package com.altemex.sdk;

import com.altemex.common.CommonListener;

public interface SpeechListener extends CommonListener, SdkListener {
    abstract void onStart();

    abstract void onError(int ErrorCode);

    abstract void onStop();

    abstract void onProgress(int progress);

    abstract void onAudioData(boolean isFinish, byte[] data, int length, int percent);

    abstract void onFinish();

    abstract void onCancel();
}
