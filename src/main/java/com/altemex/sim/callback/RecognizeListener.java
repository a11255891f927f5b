package com.altemex.sim.callback;

import com.altemex.sim.asr.AsrError;

/**
 * 识别结束的回调
 */
public interface RecognizeListener {
    /**
     * 回调识别的文本
     * @param srcTxt srcTxt
     */
    void onText(String srcTxt);

    /**
     * Called when recognition finishes, with the AsrError for that run.
     */
    void onRecognized(AsrError error);

}
