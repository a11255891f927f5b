// Stand-in for the speech engine's public synthesizer (com.altemex.client, not in the tree; the
// engine is a host program that is not rebuilt). The sdk's SpeechSynthesizerCore stand-in does
// the work; what it speaks is kept for the host (getSpokenTexts, setSpeechHook).
package com.altemex.client;

import android.content.Context;

import com.altemex.sdk.SpeechSynthesizerCore;

import java.util.List;

public class SpeechSynthesizer {
    /** Told each text as its speaking starts (event 2106), on the main looper. */
    public interface SpeechHook {
        void onSpeak(String text);
    }

    private final SpeechSynthesizerCore core = new SpeechSynthesizerCore();

    public SpeechSynthesizer(Context context, String appKey, String appSecret) {
    }

    public static void setSpeechHook(SpeechHook hook) {
        SpeechSynthesizerCore.setSpeechHook(hook);
    }

    /** Every text spoken so far, oldest first. */
    public static List<String> getSpokenTexts() {
        return SpeechSynthesizerCore.getSpokenTexts();
    }

    public void setOption(int key, Object value) {
        core.setOption(key, value);
    }

    public void setTTSListener(SpeechSynthesizerListener listener) {
        core.setListener(listener);
    }

    public void setAudioSource(IAudioSource source) {
        core.setAudioSource(source);
    }

    public void init(String config) {
        core.init(config);
    }

    public void playText(String text) {
        core.playText(text);
    }

    public void stop() {
        core.stop();
    }

    public void cancel() {
        core.cancel();
    }

    public void release(int type, String config) {
        core.release(type, config);
    }
}
