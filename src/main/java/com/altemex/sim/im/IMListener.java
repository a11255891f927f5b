/*
 * Callbacks reporting IM state: the end of init, TTS start and end, ASR progress and volume, and
 * the wake-up result.
 */
package com.altemex.sim.im;

public interface IMListener {
    void onIMInitEnd();

    void onTTSPlayStart();

    void onTTSPlayEnd();

    void onASRStart();

    void onASRRecognizing();

    void onASREnd(boolean result);

    void onASRUpdateVolume(int vol);

    void onWakeup(boolean isOK);

    void onASRRecordingStop();
}
