// Stand-in for the speech engine's understander core (com.altemex.sdk, not in the tree; the engine
// is a host program that is not rebuilt). It hears text instead of audio: say() queues what the
// user says, a listening session takes it and answers through the tree's CallbackHandler on the
// engine's own thread (so a cancel, 1117, reaches a start that waits for it whatever the main
// looper is doing) with the engine's events (1101 start, 1104 speech, 1122 volume, 1102 stop, 1103
// no speech, 1107 end, 1117 cancel, 1129/3105/1130 set-up) and results (3201 wake word, 1201 online
// ASR + NLU from RuleNlu, 1202 offline grammar when there is no network).
package com.altemex.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;

import com.altemex.client.ErrorCode;
import com.altemex.client.IAudioSource;
import com.altemex.client.SpeechUnderstanderListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpeechUnderstanderCore {
    private static final int IDLE = -1;
    private static final int RECOGNIZE = 0;
    private static final int WAKEUP = 1;
    /** Internal codes of one session, as CallbackHandler reads them. */
    private static final int[] SESSION_CODES = {11, 12, 13, 17, 18, 5, 55, 1201, 1202, 3201};

    private static final LinkedList<String> utterances = new LinkedList<String>();
    private static final Map<Object, Object> vocabulary = new HashMap<Object, Object>();
    private static SpeechUnderstanderCore active;

    SpeechUnderstanderListener understanderListener;
    volatile boolean cancelled = false;
    String engineParam = "";
    String engineOption = "";
    String callbackMessage = "";
    final ListenerHolder controller = new ListenerHolder();

    private final Context context;
    private final HandlerThread engineThread = startThread();
    private final CallbackHandler handler = new CallbackHandler(this, engineThread.getLooper());
    private final Map<Integer, Object> options = new HashMap<Integer, Object>();
    private final List<String> wakeupWords = new ArrayList<String>();
    private IAudioSource audioSource;
    private int mode = IDLE;
    private int volume = 0;
    private String sessionId = "";

    public SpeechUnderstanderCore(Context context) {
        this.context = context;
        active = this;
    }

    /**
     * Queues what the user says; the listening session of the last started engine takes it. An
     * empty text is silence.
     */
    public static void say(String text) {
        SpeechUnderstanderCore engine;
        synchronized (utterances) {
            utterances.add(text == null ? "" : text.trim());
            engine = active;
        }
        if (engine != null) {
            engine.listen();
        }
    }

    public void setListener(SpeechUnderstanderListener listener) {
        understanderListener = listener;
    }

    public void setAudioSource(IAudioSource source) {
        audioSource = source;
    }

    public synchronized void setOption(int key, Object value) {
        options.put(key, value);
    }

    public synchronized Object getOption(int key) {
        if (key == 1045) {
            return volume;
        }
        if (key == 1012) {
            return sessionId;
        }
        return options.get(key);
    }

    public void init(String config) {
        active = this;
        handler.sendEmptyMessage(1129);
    }

    public synchronized void setWakeupWord(List<String> words) {
        wakeupWords.clear();
        wakeupWords.addAll(words);
        handler.sendEmptyMessage(3105);
    }

    public void loadGrammar(String name, String path) {
        handler.sendEmptyMessage(1130);
    }

    /** The words the host last inserted, by grammar slot. */
    public static Map<Object, Object> getVocabulary() {
        synchronized (vocabulary) {
            return new HashMap<Object, Object>(vocabulary);
        }
    }

    public void insertVocab(Map vocab, String name) {
        synchronized (vocabulary) {
            vocabulary.clear();
            vocabulary.putAll(vocab);
        }
        handler.sendEmptyMessage(1130);
    }

    public void start(String from) {
        synchronized (this) {
            active = this;
            cancelled = false;
            engineParam = from;
            startEngine(engineParam, engineOption);
        }
        listen();
    }

    void startEngine(String param, String option) {
        mode = "wakeup".equals(param) ? WAKEUP : RECOGNIZE;
        sessionId = String.valueOf(System.currentTimeMillis());
        w.setRecording(true);
        handler.sendEmptyMessage(11);
    }

    /**
     * Ends the session as when the speaker stops talking: the recording stops, a recognition
     * session gives its result for what it heard (nothing), then the end.
     */
    public synchronized void stop() {
        if (mode == IDLE) {
            return;
        }
        handler.sendEmptyMessage(12);
        if (mode == RECOGNIZE) {
            answer("");
            handler.sendEmptyMessage(5);
        }
        endSession();
    }

    /** Drops the session and what it has not yet reported; always answers 1117. */
    public synchronized void cancel() {
        cancelled = true;
        for (int code : SESSION_CODES) {
            handler.removeMessages(code);
        }
        endSession();
        handler.sendEmptyMessage(15);
    }

    public synchronized void release(int type, String config) {
        cancel();
        controller.stop();
        if (active == this) {
            active = null;
        }
        engineThread.quitSafely();
    }

    private static HandlerThread startThread() {
        HandlerThread thread = new HandlerThread("SpeechUnderstander");
        thread.start();
        return thread;
    }

    private void endSession() {
        mode = IDLE;
        w.setRecording(false);
    }

    /** Hands queued utterances to the session while one listens. */
    private void listen() {
        while (true) {
            synchronized (this) {
                String text;
                synchronized (utterances) {
                    if (mode == IDLE || utterances.isEmpty()) {
                        return;
                    }
                    text = utterances.removeFirst();
                }
                if (mode == RECOGNIZE) {
                    recognize(text);
                } else if (hearWakeup(text)) {
                    return;
                }
            }
        }
    }

    /**
     * A wake word answers 3201 and ends the wake-up session, so what follows it in the same line
     * is left for the recognition that comes next; other speech is not heard.
     */
    private boolean hearWakeup(String text) {
        for (String word : wakeupWords) {
            if (text.startsWith(word)) {
                String rest = text.substring(word.length()).replaceAll("^[，,。.！!\\s]+", "");
                if (!rest.isEmpty()) {
                    synchronized (utterances) {
                        utterances.addFirst(rest);
                    }
                }
                endSession();
                send(3201, "{\"local_asr\":[{\"recognition_result\":" + quote(word) + ",\"score\":0.0}]}");
                return true;
            }
        }
        return false;
    }

    private void recognize(String text) {
        if (text.isEmpty()) {
            handler.sendEmptyMessage(18);
            return;
        }
        volume = 30 + text.length() % 50;
        handler.sendEmptyMessage(13);
        for (int i = 0; i < 3; i++) {
            handler.sendEmptyMessage(17);
        }
        handler.sendEmptyMessage(12);
        answer(text);
        handler.sendEmptyMessage(5);
        endSession();
    }

    /** The result for what was heard: online ASR + NLU (1201), or offline the grammar (1202). */
    private void answer(String text) {
        if (isConnected()) {
            JsonObject asr = new JsonObject();
            asr.addProperty("result_type", "full");
            asr.addProperty("recognition_result", text);
            JsonArray netAsr = new JsonArray();
            netAsr.add(asr);
            JsonArray netNlu = new JsonArray();
            netNlu.add(new JsonParser().parse(RuleNlu.getDefault().understand(text)));
            JsonObject result = new JsonObject();
            result.add("net_asr", netAsr);
            result.add("net_nlu", netNlu);
            send(1201, result.toString());
        } else {
            String local = RuleNlu.getDefault().grammar(text);
            double score = -2.0;
            if (local == null) {
                JsonObject error = new JsonObject();
                error.addProperty("service", "cn.gardario.error");
                error.addProperty("text", text);
                local = error.toString();
                score = -10.0;
            }
            handler.obtainMessage(55, ErrorCode.NETWORK_ERROR).sendToTarget();
            send(1202, "{\"local_asr\":[{\"recognition_result\":" + quote(local) + ",\"score\":" + score + "}]}");
        }
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void send(int code, String json) {
        handler.obtainMessage(code, json).sendToTarget();
    }

    private static String quote(String text) {
        return new com.google.gson.JsonPrimitive(text).toString();
    }
}
