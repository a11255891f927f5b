// Stand-in for the speech engine's public understander (com.altemex.client, not in the tree; the
// engine is a host program that is not rebuilt): wake-up, recognition and cloud NLU on text given
// by say(). The work is done by the sdk's SpeechUnderstanderCore stand-in.
package com.altemex.client;

import android.content.Context;

import com.altemex.sdk.SpeechUnderstanderCore;

import java.util.List;
import java.util.Map;

public class SpeechUnderstander {
    private final SpeechUnderstanderCore core;

    public SpeechUnderstander(Context context, String appKey, String appSecret) {
        core = new SpeechUnderstanderCore(context);
    }

    /**
     * What the user says, as text: a wake word while waking up, a request while recognizing, an
     * empty text for silence (event 1103). It waits for the next listening session if none is
     * listening.
     */
    public static void say(String text) {
        SpeechUnderstanderCore.say(text);
    }

    public void setListener(SpeechUnderstanderListener listener) {
        core.setListener(listener);
    }

    public void setAudioSource(IAudioSource source) {
        core.setAudioSource(source);
    }

    public void setOption(int key, Object value) {
        core.setOption(key, value);
    }

    public Object getOption(int key) {
        return core.getOption(key);
    }

    public void init(String config) {
        core.init(config);
    }

    public void setWakeupWord(List<String> words) {
        core.setWakeupWord(words);
    }

    public void loadGrammar(String name, String path) {
        core.loadGrammar(name, path);
    }

    public void insertVocab(Map vocab, String name) {
        core.insertVocab(vocab, name);
    }

    public void start(String from) {
        core.start(from);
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
