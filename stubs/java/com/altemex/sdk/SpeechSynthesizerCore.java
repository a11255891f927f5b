// Stand-in for the speech engine's synthesizer core (com.altemex.sdk, not in the tree; the engine
// is a host program that is not rebuilt). It plays no audio: playText reports buffer begin/ready
// (2104/2105), play start (2106, when the text counts as spoken) and play end (2107) through the
// tree's ListenerHandler on the main looper; init gives 2101, stop and cancel 2111, an empty text
// an error 2301. Spoken texts are recorded for the host (SpeechSynthesizer.getSpokenTexts/hook).
package com.altemex.sdk;

import android.os.Looper;
import android.os.SystemClock;

import com.altemex.client.ErrorCode;
import com.altemex.client.IAudioSource;
import com.altemex.client.SpeechSynthesizer;
import com.altemex.client.SpeechSynthesizerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizerCore {
    private static final List<String> spokenTexts = new ArrayList<String>();
    private static SpeechSynthesizer.SpeechHook speechHook;

    SpeechSynthesizerListener synthesizerListener;

    private final ListenerHandler handler = new ListenerHandler(this, Looper.getMainLooper());
    private final Map<Integer, Object> options = new HashMap<Integer, Object>();
    /** Tags the messages of the text being played, so stop and cancel can drop them. */
    private final Object playing = new Object();
    private IAudioSource audioSource;

    public static void setSpeechHook(SpeechSynthesizer.SpeechHook hook) {
        speechHook = hook;
    }

    public static List<String> getSpokenTexts() {
        synchronized (spokenTexts) {
            return new ArrayList<String>(spokenTexts);
        }
    }

    public void setListener(SpeechSynthesizerListener listener) {
        synthesizerListener = listener;
    }

    public synchronized void setOption(int key, Object value) {
        options.put(key, value);
    }

    public void setAudioSource(IAudioSource source) {
        audioSource = source;
    }

    public void init(String config) {
        handler.sendMessage(101);
    }

    public synchronized void playText(final String text) {
        handler.removeCallbacksAndMessages(playing);
        if (text == null || text.trim().isEmpty()) {
            handler.obtainMessage(200, ErrorCode.toJsonMessage(ErrorCode.TTS_EMPTY_TEXT)).sendToTarget();
            return;
        }
        queue(104);
        queue(105);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                bl.setPlaying(true);
                synchronized (spokenTexts) {
                    spokenTexts.add(text);
                }
                SpeechSynthesizer.SpeechHook hook = speechHook;
                if (hook != null) {
                    hook.onSpeak(text);
                }
            }
        }, playing, SystemClock.uptimeMillis());
        queue(106);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                bl.setPlaying(false);
            }
        }, playing, SystemClock.uptimeMillis());
        queue(107);
    }

    public synchronized void stop() {
        handler.removeCallbacksAndMessages(playing);
        bl.setPlaying(false);
        handler.sendMessage(111);
    }

    public void cancel() {
        stop();
    }

    public synchronized void release(int type, String config) {
        handler.removeCallbacksAndMessages(playing);
        bl.setPlaying(false);
    }

    private void queue(int what) {
        handler.sendMessage(handler.obtainMessage(what, playing));
    }
}
