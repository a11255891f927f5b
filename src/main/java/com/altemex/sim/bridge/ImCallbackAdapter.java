/*
 * Collapses ASR, NLU, wake-state and player callbacks into one IMListener. Each forwarded callback
 * checks for a listener first, so events before setImListener, or after it is set to null, are
 * dropped. Recognition results from onAsrResult, onFinalResult, both onResult overloads and
 * onError(String) are ignored; only lifecycle events pass through.
 */
package com.altemex.sim.bridge;

import com.altemex.sim.asr.AsrError;
import com.altemex.sim.asr.AsrListener;
import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.callback.StateListener;
import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.im.IMListener;
import com.altemex.sim.nlu.NluListener;
import com.altemex.sim.player.PlayerListener;

public class ImCallbackAdapter extends PlayerListener implements AsrListener, NluListener, StateListener {

    /**
     * The single downstream receiver; replacing it redirects every later callback.
     */
    private IMListener imListener;

    public void setImListener(IMListener imListener) {
        this.imListener = imListener;
    }

    private void notifyAsrStart() {
        if (imListener != null) {
            imListener.onASRStart();
        }
    }

    private void notifyAsrRecognizing() {
        if (imListener != null) {
            imListener.onASRRecognizing();
        }
    }

    private void notifyVolume(int volume) {
        if (imListener != null) {
            imListener.onASRUpdateVolume(volume);
        }
    }

    private void notifyAsrEnd(boolean hasOneShot) {
        if (imListener != null) {
            imListener.onASREnd(hasOneShot);
        }
    }

    private void notifyRecordingStop() {
        if (imListener != null) {
            imListener.onASRRecordingStop();
        }
    }

    @Override
    public void onAsrResult(AsrResult result) {

    }

    @Override
    public void onFinalResult(AsrResult result) {

    }

    @Override
    public void onBegin() {
        notifyAsrStart();
    }

    @Override
    public void onVolume(int volume) {
        notifyVolume(volume);
    }

    /**
     * onEnd always reports hasOneShot as false.
     */
    @Override
    public void onEnd() {
        notifyAsrEnd(false);
    }

    @Override
    public void onResult(Action result) {

    }

    @Override
    public void onResult(SceneRequest request) {

    }

    @Override
    public void onError(String errMsg) {

    }

    /**
     * The end of input is reported as onASRRecognizing, while onStop maps to onASRRecordingStop.
     */
    @Override
    public void onFinish() {
        notifyAsrRecognizing();
    }

    @Override
    public void onStop() {
        notifyRecordingStop();
    }

    private void notifyTtsStart() {
        if (imListener != null) {
            imListener.onTTSPlayStart();
        }
    }

    private void notifyTtsEnd() {
        if (imListener != null) {
            imListener.onTTSPlayEnd();
        }
    }

    /**
     * Play end, player error and onPlayStop all map to onTTSPlayEnd.
     */
    @Override
    public void onPlayEnd() {
        notifyTtsEnd();
    }

    @Override
    public void onError(AsrError error) {
        notifyTtsEnd();
    }

    /**
     * The start of playback is not forwarded; onTTSPlayStart fires from onBufferReady instead.
     */
    @Override
    public void onPlayStart() {
    }

    @Override
    public void onBufferReady() {
        notifyTtsStart();
    }

    @Override
    public void onPlayStop() {
        notifyTtsEnd();
    }

    /**
     * The wake flag is passed through unchanged to onWakeup.
     */
    @Override
    public void onStateChanged(boolean isWaked) {
        if (imListener != null) {
            imListener.onWakeup(isWaked);
        }
    }

}
