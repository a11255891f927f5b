package com.altemex.sim.asr;

/**
 * Callbacks for one recognition session; results arrive through onAsrResult and onFinalResult.
 */
public interface AsrListener {
    void onAsrResult(AsrResult result);

    void onFinalResult(AsrResult result);

    void onBegin();

    void onEnd();

    void onVolume(int volume);

    void onStop();
}
