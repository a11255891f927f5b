package com.altemex.sim.asr;

/**
 * Callbacks for one recognition session; results arrive through onResult2 and onFinalResult.
 */
public interface AsrListener {
    void onResult2(AsrResult result);

    void onFinalResult(AsrResult result);

    void onBegin();

    void onEnd();

    void onVolume(int volume);

    void onStop();
}
