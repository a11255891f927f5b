/*
 * Runs one speech engine through two kinds of session, wake-up listening and command recognition,
 * and passes its events and results on to the registered AsrListeners and a wake-up
 * RecognizeListener. Setup runs in a fixed order: initialize2 creates and configures the engine,
 * and prepare attaches this object as listener and starts it. Engine events then set the wake
 * words (1129) and load or build the grammar (3105, 1130). Only after that do isReady and
 * startRecognition accept work. recognizeMode records which kind of session is running and steers
 * how onEvent, onResult and onError treat each callback. stopRecognition and the cancel event use
 * asrCancelLock and waitForCancel so that a new session starts only after the previous cancel has
 * been acknowledged.
 */
package com.altemex.sim.asr.control;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altemex.client.SpeechUnderstander;
import com.altemex.client.SpeechUnderstanderListener;
import com.altemex.nlu.NluParser;
import com.altemex.nlu.scheme.NLU;
import com.altemex.sim.event.EventHub;
import com.altemex.sim.asr.AsrError;
import com.altemex.sim.asr.AsrListener;
import com.altemex.sim.asr.AsrListenerHub;
import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.asr.JsonUtil;
import com.altemex.sim.bridge.CommandDispatcher;
import com.altemex.sim.bridge.HccRequestHandler;
import com.altemex.sim.bridge.LocalMusicHelper;
import com.altemex.sim.callback.CompleteListener;
import com.altemex.sim.callback.RecognizeListener;
import com.altemex.sim.callback.StateListener;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.control.AudioSessionManager;
import com.altemex.sim.control.Loadable;
import com.altemex.sim.http.adapter.NluAdapter;
import com.altemex.sim.im.SACNetwork;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.scene.SceneConfig;
import com.altemex.sim.sound.SoundEffectPlayer;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.util.AppConfig;
import com.altemex.sim.util.LockHelper;
import com.altemex.sim.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

// 唤醒和ASR的控制类
public class WakeUpAndAsrUtil extends AsrListenerHub implements SpeechUnderstanderListener, EventHub.DestroyListener, AsrListener, Loadable {

    /**
     * Same model location as ssbModelFilePath, relative to the app files directory.
     */
    private final String ssbModelRelativePath = "/GardaRio/asrfix/jsgf_model/ssb.dat" ;
    /**
     * Resolved while the object is constructed, so ResUtil's context must be set before
     * getInstance first runs. Whether this file exists decides, at event 3105, between loading the
     * grammar from it and building it through insertVocab.
     */
    private final String ssbModelFilePath = ResUtil.getContext().getFilesDir() + "/GardaRio/asrfix/jsgf_model/ssb.dat";

    /**
     * Created in initialize2 and set to null in onDestroy. Most methods dereference it without a
     * check, so they need initialize2 to have run first.
     */
    private SpeechUnderstander speechUnderstander;
    /**
     * Wake-up recordings and their result.txt log go under the external storage root.
     */
    private final static String wakeUpRecordDir = android.os.Environment.getExternalStorageDirectory()
            + "/SmartSoundBox/WakeUpRecord/";
    private final static String asrRecordDir = android.os.Environment.getExternalStorageDirectory()
            + "/SmartSoundBox/ASRRecord/";
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built object.
     * onDestroy resets it, so the next getInstance builds a fresh object that registers with
     * EventHub again.
     */
    private static volatile WakeUpAndAsrUtil instance;

    /**
     * Set once by initialize2, which throws if called a second time. startRecognition refuses to
     * run while it is false.
     */
    private boolean inited;
    private boolean listenerInited;
    private RecognizeListener resultListener;
    /**
     * Set when a recognition recording starts and moved forward to the first detected speech.
     * isRecognizeTimeout measures six seconds from this value.
     */
    private long lastRecordingStartTime;
    private NluParser nluParser;
    /**
     * When true, an online result skips NLU parsing and reaches listeners as plain text.
     */
    private boolean directResultMode;
    /** 本地音乐播放命令集合 */
    private String[] localMusicSearchCmds;
    /**
     * Set when the wake-word event (3105) has been handled. isReady requires it together with
     * loadGrammarDone.
     */
    private boolean wakeUpReady = false;
    /**
     * Set either when the model file exists at event 3105 or when the grammar-done event (1130)
     * arrives. startRecognition does nothing until it is true.
     */
    private boolean loadGrammarDone = false;
    /**
     * 引擎开始识别时的状态：0 识别，1 唤醒，-1 空闲
     */
    private int recognizeMode = -1;
    /**
     * Cleared at every recording start and set by onAsrResult and onFinalResult. At recognition
     * end (1107), false means listeners still need a final result.
     */
    private boolean resultReported = false;
    /**
     * False only while a recognition recording runs. The timeout check on volume events sets it
     * back to true, so the engine is stopped once per recording.
     */
    private boolean idle = true;

    private boolean saveWakeUpRecord = false;
    private boolean saveAsrRecord = false;
    /**
     * Used only inside startRecognition, which is synchronized, so the shared SimpleDateFormat is
     * never used by two threads at once. It produces record names such as
     * year-month-day-hour-minute-second.pcm.
     */
    private DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);

    /**
     * Time of an earlier low-score wake-up hit. A second low-score hit within 3000 ms of it is
     * accepted. The value is then zeroed, so the next acceptance needs a new pair of hits.
     */
    private long lastWakeUpTime;
    private StateListener wakeUpCallback;
    // 识别结果是否已经处理
    private boolean resultHandled = false;
    // 是否允许开始识别
    private boolean enabled = true;
    /**
     * Set only when wake-up recording is on and a wake-up session starts. It is handed to
     * WakeUpResultWriter with the score.
     */
    private String currentRecordFileName;
    private ExecutorService wakeUpRecordExecutor;
    /**
     * Score of the latest wake-up result, which is what WakeUpResultWriter logs.
     */
    private float lastScore;

    /**
     * Monitor for the handshake between the cancel in stopRecognition and the cancel event 1117
     * that onEvent receives.
     */
    private Object asrCancelLock;
    private boolean waitForCancel = false;

    private CompleteListener loadGrammarCallback;
    /**
     * Lets only the first speech-detected event of a recording move lastRecordingStartTime.
     */
    private boolean speechDetected = false;
    /**
     * Full path of the current recognition recording. OnlineResultWriter logs it next to the
     * recognized text.
     */
    private String onlineRecordFileName = "";
    private ExecutorService onlineRecordExecutor;

    /**
     * Told true when a wake-up session starts and false when stopRecognition ends one.
     */
    public void setWakeUpCallback(StateListener wakeUpCallback) {
        this.wakeUpCallback = wakeUpCallback;
    }

    /**
     * Invoked only on the grammar-done event 1130, not when the grammar is loaded straight from
     * the model file.
     */
    public void setLoadGrammarCallback(CompleteListener loadGrammarCallback) {
        this.loadGrammarCallback = loadGrammarCallback;
    }

    /**
     * Registers with EventHub so that onDestroy is called on teardown.
     */
    private WakeUpAndAsrUtil() {
        asrCancelLock = new Object();

        EventHub.getInstance().register(this);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static WakeUpAndAsrUtil getInstance() {
        if (instance == null) {
            synchronized (WakeUpAndAsrUtil.class) {
                if (instance == null) {
                    instance = new WakeUpAndAsrUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The from argument selects the session kind: "wakeup" sets mode 1, "ssb" sets mode 0, and any
     * other value starts the engine with the mode unchanged. The method returns silently before
     * init, before the grammar is ready, or while disabled. It shares the instance monitor with
     * stopRecognition, so starts and stops never interleave.
     */
    public synchronized void startRecognition(String from) {
        if (!inited || !loadGrammarDone || !enabled) {
            Timber.v("Not InitDone");
            return;
        }
        Timber.v("WakeUpAndASRUtil -> excute start - %s -- %s", from, Thread.currentThread().toString());
        if (speechUnderstander == null) {
            Timber.v("SpeechUnderstander is not init");
            return;
        }
        if ("wakeup".equals(from)) {
            // Option 5 is false for wake-up sessions and true for recognition. initialize2 also
            // sets it to true.
            speechUnderstander.setOption(5, false);
            recognizeMode = 1;
            if (saveWakeUpRecord) {
                currentRecordFileName = timeFormat.format(System.currentTimeMillis()) + ".pcm";
                // Option 1058 receives the path for this session's audio. For recognition it is
                // reset to an empty string when the recording stops.
                speechUnderstander.setOption(1058, wakeUpRecordDir + currentRecordFileName);
            }
            if (wakeUpCallback != null) {
                wakeUpCallback.onStateChanged(true);
            }
        } else if ("ssb".equals(from)) {
            speechUnderstander.setOption(5, true);
            recognizeMode = 0;
            // Cleared so that the first of the online or local results in this session is the one
            // acted on.
            resultHandled = false;
            // Blocks until the prompt tone finishes, so the engine starts only after it.
            SoundEffectPlayer.playAndWait("asr_start_prompt_tone");
            if (saveAsrRecord) {
                onlineRecordFileName = asrRecordDir + timeFormat.format(System.currentTimeMillis()) + ".pcm";
                speechUnderstander.setOption(1058, onlineRecordFileName);
            }

        }
        // waitForCancel is set by stopRecognition before it cancels, and cleared once the cancel
        // event has notified. It is read under the lock the event takes, so a start that comes
        // after that event skips the wait instead of blocking for a notify that has already
        // happened.
        synchronized (asrCancelLock) {
            try {
                // onEvent is not synchronized on the instance, so the cancel event can take
                // asrCancelLock and notify while this thread holds the instance monitor. The loop
                // re-checks the flag after each wake-up.
                while (waitForCancel) {
                    Timber.d("mASRCancelEventLock wait");
                    asrCancelLock.wait();
                    Timber.d("mASRCancelEventLock wait finished");
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait, and the engine is started anyway.
                Timber.e(e, "error when wait recongize start");
            }
        }
        speechUnderstander.start(from);
        if ("ssb".equals(from)) {
            // Listeners get onBegin only for recognition sessions, and only after the engine has
            // started.
            onBegin();
        }
    }

    /**
     * For a recognition session, listeners receive a null final result followed by onEnd. For a
     * wake-up session, the wake-up callback receives false. Afterwards the mode is -1 (idle).
     */
    public synchronized void stopRecognition() {
        Timber.d("stop - %d", recognizeMode);
        idle = true;
        if (speechUnderstander != null) {
            // Set before the cancel so that the next startRecognition waits for event 1117 to
            // clear it. Without an engine no cancel is issued, and the flag stays as it was.
            waitForCancel = true;
            speechUnderstander.cancel();
        }
        if (0 == recognizeMode) {
            // A null final result marks the end of the session with no result. Through
            // onFinalResult it also sets resultReported.
            onFinalResult(null);
            onEnd();
            // Cleared after the listeners have run, so the next session can act on a result again.
            resultHandled = false;
        } else if (1 == recognizeMode) {
            if (wakeUpCallback != null) {
                wakeUpCallback.onStateChanged(false);
            }
        }
        recognizeMode = -1;
    }

    public void setWakeupListener(RecognizeListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onEvent(int type, int arg1) {
        // The volume event 1122 arrives often and is left out of the log.
        if (type != 1122)
            Timber.d("onEvent type == %d", type);
        switch (type) {
            case 3103:
                Timber.d("WAKEUP_EVENT_RECOGNITION_SUCCESS");
            break;
            case 3105:
                Timber.d("WAKEUP_EVENT_SET_WAKEUPWORD_DONE");
                // If the model file is present, the grammar is loaded from it and loadGrammarDone
                // is set at once. Otherwise insertVocab builds the grammar from the local music
                // vocabulary, and loadGrammarDone waits for event 1130.
                if (new File(ssbModelFilePath).exists()) {
                    speechUnderstander.loadGrammar("ssb", ssbModelFilePath);
                    LocalMusicHelper.getInstance().loadLocalMusic();
                    Timber.d("file exist loadGrammar");
                    loadGrammarDone = true;
                } else {
                    LocalMusicHelper.getInstance().loadLocalMusic();
                    insertVocab();
                }
                // Set in both branches, so isReady then depends only on the grammar.
                wakeUpReady = true;
                break;
            case 1129:
                Timber.d("ASR_EVENT_ENGINE_INIT_DONE");
                List<String> keywords = new ArrayList<>();
                // Outside HCC-only mode the one-word commands are wake words too, so that
                // WakeupAnalyzeStatus gets them; the wake-up names follow.
                if (!SceneConfig.restrictedMode) {
                    keywords.addAll(Arrays.asList(ResUtil.getStringArray(R.array.wakeup_command_name)));
                }
                keywords.addAll(Arrays.asList(ResUtil.getStringArray(R.array.wakeup_name)));
                speechUnderstander.setWakeupWord(keywords);
                speechUnderstander.setOption(1062, true);
                break;
            case 1101:
                if (recognizeMode == 0) {
                    Timber.d("ASR_EVENT_RECORDING_START");
                    // Marks the start of the six-second recognition timeout. LockHelper stays
                    // locked until the wait tone played at recording stop has finished.
                    lastRecordingStartTime = System.currentTimeMillis();
                    speechDetected = false;
                    idle = false;
                    LockHelper.getInstance().setLocked(true);
                } else if (recognizeMode == 1) {
                    Timber.d("WakeUp_EVENT_RECORDING_START");
                }
                // Cleared for both session kinds, so the check at event 1107 covers only the
                // current session.
                resultReported = false;
                break;
            case 1102:
                if (recognizeMode == 0) {
                    Timber.d("ASR_EVENT_RECORDING_STOP");
                    speechDetected = false;
                    if (saveAsrRecord)
                        speechUnderstander.setOption(1058, "");
                    onStop();
                    // The unlock runs in the tone's completion callback, so the lock is held until
                    // the tone ends.
                    SoundEffectPlayer.playAsync("request_wait_prompt_tone", new Runnable() {
                        @Override
                        public void run() {
                            LockHelper.getInstance().setLocked(false);
                            LockHelper.getInstance().unlock();
                        }
                    });
                } else if (recognizeMode == 1) {
                    Timber.d("WakeUp_EVENT_RECORDING_STOP");
                }
                break;
            case 1104:
                Timber.d("ASR_EVENT_SPEECH_DETECTED");
                if (recognizeMode == 0 && !speechDetected) {
                    // Example: a recording starts at 0 ms and speech is detected at 2000 ms. The
                    // timeout then fires on the first volume event after 8000 ms instead of after
                    // 6000 ms.
                    lastRecordingStartTime = System.currentTimeMillis();
                    speechDetected = true;
                }
                break;
            case 1105:
                if (recognizeMode == 1) {
                    Timber.d("WakeUp_EVENT_SPEECH_END");
                } else if (recognizeMode == 0) {
                    Timber.d("ASR_EVENT_SPEECH_END");
                }
                break;
            case 1103:
                if (recognizeMode == 0) {
                    Timber.d("ASR_EVENT_VAD_TIMEOUT");
                }
                // The engine is stopped on this event in every mode, not only during recognition.
                speechUnderstander.stop();
                break;

            case 1107:
                Timber.d("ASR_EVENT_RECOGNITION_END - %b", resultReported);
                // If nothing reached onAsrResult or onFinalResult during this session, listeners
                // still get a final result: a please-network error. Restricted mode skips this.
                if (!SceneConfig.restrictedMode && !resultReported) {
                    onFinalResult(AsrResult.ofError(new AsrError(-1, ResUtil
                            .getString(R.string.please_network))));
                    Timber.d("onLocalASRFail");
                }
                onEnd();
                recognizeMode = -1;
                break;
            case 1122:
                if (recognizeMode == 0) {
                    // Checked on every volume event. idle is set before the stop, so later volume
                    // events in the same recording do not stop the engine again.
                    if (!idle && isRecognizeTimeout()) {
                        Timber.d("ASR_EVENT_VOLUMECHANGE recognizeTimeOut");
                        idle = true;
                        speechUnderstander.stop();
                    }
                    // The value of option 1045 is cast to Integer and passed to listeners as the
                    // volume.
                    int vol = (Integer) speechUnderstander
                            .getOption(1045);
                    onVolume(vol);
                }
                break;
            case 1130:
                Timber.d("ASR_EVENT_LOADGRAMMAR_DONE");
                // Also set by the 3105 branch when the model file exists, but only this path runs
                // loadGrammarCallback.
                loadGrammarDone = true;
                if (loadGrammarCallback != null) {
                    loadGrammarCallback.onComplete();
                }
                break;
            case 1117:
                Timber.d("ASR_EVENT_CANCEL");
                synchronized (asrCancelLock) {
                    // Every waiter holds the instance monitor, so at most one thread waits here,
                    // and a single notify is enough. The flag is cleared under the same lock, and
                    // the woken thread sees false when it re-checks.
                    asrCancelLock.notify();
                    waitForCancel = false;
                    Timber.d("mASRCancelEventLock notify");
                }
                break;
            case 1123:
                Timber.d("ASR_EVENT_COMPILE_DONE");

                break;
            default:
                break;
        }
    }

    // 处理结果回调

    @Override
    public void onResult(int requestType, String result) {
        // Handles three result types: 1201 online recognition, 1202 local recognition and 3201
        // local wake-up. A JSONException anywhere in them ends in an ENTER_WAKE_UP command.
        JSONObject jsonObject = null;
        String tmp;
        boolean netStatus = false;
        // A regex for an optional leading first wake name followed by an optional Chinese comma or
        // full stop. For a wake name W, the text "W，play" becomes "play".
        String prefixStr = "(" + ResUtil.getStringArray(R.array.wakeup_name)[0] + "(，|。){0,1})?";
        try {
            switch (requestType) {
                // 在线识别结果
                case 1201:
                    // Only items whose result_type is "full" are handled. Other types fall through
                    // to break and are ignored.
                    if (result != null && result.contains("net_asr")) {
                        jsonObject = JsonUtil.parseFirstJsonArrayItem(result, "net_asr");
                        tmp = jsonObject.getString("result_type");
                        if ("full".equals(tmp)) {
                            Timber.d("online asr jsonResult = %s", result);
                            tmp = jsonObject.getString("recognition_result");
                            tmp = tmp.replaceAll(prefixStr, "");
                            Timber.d("online asr result = %s", tmp);
                            ToastUtil.showText(tmp);
                            if (saveAsrRecord) {
                                // Queued on the single-thread executor, so file writes keep their
                                // order and stay off the engine callback thread.
                                onlineRecordExecutor.execute(new OnlineResultWriter(onlineRecordFileName, tmp));
                            }
                            // In restricted mode the trimmed text goes straight to
                            // HccRequestHandler. The method returns without touching resultHandled
                            // or the listeners.
                            if (SceneConfig.restrictedMode) {
                                HccRequestHandler.getInstance().handleRequest(AsrResult.ofOnline(tmp.trim()));
                                Timber.i("ONLY_SUPPORT_HCC online");
                                return;
                            }
                            // The online result is used only while a network is connected and
                            // nothing has been handled yet. Setting resultHandled makes a later
                            // local result (1202) in the same session break out early.
                            if (SACNetwork.isNetWorkConnectted() && !resultHandled) {
                                resultHandled = true;
                                if (isDirectResultMode()) {// 直接识别文字结果
                                    onAsrResult(AsrResult.ofFakeLocal(tmp.trim()));
                                    break;
                                }
                                long extractStart = System.nanoTime();
                                JSONObject nluJson = JsonUtil.parseFirstJsonArrayItem(result, "net_nlu");
                                // Without a net_nlu item, listeners get a null final result.
                                if (nluJson == null) {
                                    onFinalResult(null);
                                    break;
                                }
                                long extractMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - extractStart);
                                long toStringStart = System.nanoTime();
                                String nluText = nluJson.toString();
                                long toStringMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - toStringStart);
                                try {
                                    long startUnderstand = System.nanoTime();
                                    // Any Throwable from parsing is logged together with the NLU
                                    // text and ends the session with a null final result.
                                    NLU nlu = nluParser.parse(nluText);
                                    long parseMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startUnderstand);
                                    Timber.d("NLU");
                                    Timber.d("Get net_nlu: %dms, net_nluToString: %dms, parse json: %dms",
                                            extractMs, toStringMs, parseMs);
                                    AsrResult asrResult = AsrResult.ofOnline(tmp.trim());
                                    asrResult.setNlu(nlu);
                                    onAsrResult(asrResult);
                                } catch (Throwable t) {
                                    Timber.tag("NLU").d(t, nluText);
                                    onFinalResult(null);
                                }
                            }
                        }
                    }
                    break;
                // 本地识别结果，仅在无网络时使用
                case 1202:
                    // Outside restricted mode, a local result is used only while offline and when
                    // nothing has been handled yet. Otherwise it breaks out. If it continues,
                    // netStatus is true and the case falls through into the shared local parsing
                    // below. In restricted mode it always falls through, with netStatus false.
                    if (!SceneConfig.restrictedMode) {
                        if(resultHandled)
                            break;
                        netStatus = !SACNetwork.isNetWorkConnectted();
                        if (!netStatus){
                            break;
                        }
                    }
                // 本地唤醒结果
                case 3201:
                    Timber.d("local result = %s", result);
                    // Both local cases read the first local_asr item, and a missing item ends
                    // handling silently.
                    jsonObject = JsonUtil.parseFirstJsonArrayItem(result, "local_asr");
                    if (jsonObject == null) {
                        break;
                    }
                    tmp = jsonObject.getString("recognition_result");
                    float score = (float)jsonObject.getDouble("score");
                    Timber.d("local recognition = %s ; score = %s",tmp,score);

                    // Wake-up example: at score -2 the text goes straight to resultListener. At
                    // score -4 it is accepted if another low-score hit came within the last 3000
                    // ms. Otherwise, without recording, the timer starts. With recording, the
                    // timer starts only for scores above -6 (such as -5, but not -7), and the
                    // engine is stopped so that WakeUpResultWriter restarts wake-up.
                    if (3201 == requestType) {
                        ToastUtil.showText(tmp + " ; " + score);
                        lastScore = score;
                        if(score < -3){
                            if (System.currentTimeMillis() - lastWakeUpTime <= 3000 && resultListener != null
                                    && !TextUtils.isEmpty(tmp)) {
                                lastWakeUpTime = 0;
                                resultListener.onText(tmp.trim());
                                if (saveWakeUpRecord && !TextUtils.isEmpty(currentRecordFileName))
                                    wakeUpRecordExecutor.execute(new WakeUpResultWriter(currentRecordFileName, lastScore));
                                break;
                            }
                            if (saveWakeUpRecord) {
                                if (score > -6) {
                                    lastWakeUpTime = System.currentTimeMillis();
                                }
                                speechUnderstander.stop();
                            } else {
                                lastWakeUpTime = System.currentTimeMillis();
                            }
                        }else if (resultListener != null && !TextUtils.isEmpty(tmp)) {
                            resultListener.onText(tmp.trim());
                        }
                        if (saveWakeUpRecord && !TextUtils.isEmpty(currentRecordFileName))
                            wakeUpRecordExecutor.execute(new WakeUpResultWriter(currentRecordFileName, lastScore));
                        break;
                    } else {
                        // For local recognition, the recognition_result text is itself JSON, with
                        // a required "service" and an optional "cmd".
                        JsonObject jObj = new JsonParser().parse(tmp.trim()).getAsJsonObject();
                        String service = jObj.get("service").getAsString();
                        String action = null;
                        JsonElement actionObj = jObj.get("cmd");
                        if (actionObj != null) {
                            action = actionObj.getAsString();
                        }
                        List<String> localResults = new ArrayList<String>();
                        localResults.add(tmp);
                        // In restricted mode, an error service becomes an error request to
                        // HccRequestHandler, and anything else goes there as a scored local
                        // result. The listeners are not called.
                        if (SceneConfig.restrictedMode) {
                            if ("cn.gardario.error".equals(service)) {
                                HccRequestHandler.getInstance().handleRequest(AsrResult.ofError(new AsrError(
                                        -1, tmp)));
                            } else {
                                String attr = JsonUtil.parseJson(tmp).getString("text");
                                ToastUtil.showText(attr);
                                HccRequestHandler.getInstance().handleRequest(AsrResult.ofLocalWithScore(localResults,score));
                                Timber.d("onLocalASRSuccess");
                            }
                            Timber.i("ONLY_SUPPORT_HCC local");
                            break;
                        }
                        // While offline, a configured local music command is accepted before the
                        // score check, whatever its score.
                        if (netStatus && isLocalMusicCommand(action)) {
                            resultHandled = true;
                            onAsrResult(AsrResult.ofLocalWithScore(localResults,score));
                            Timber.d("onASRSuccess For Local music search");
                            break;
                        }
                        // Rejected when the service is the error service or the score is below
                        // -6.25. For example, -6.0 passes and -6.5 is rejected. Rejection reports
                        // a please-network error only while offline.
                        if ("cn.gardario.error".equals(service) || score < -6.25f) {
                            if (netStatus) {
                                onFinalResult(AsrResult.ofError(new AsrError(-1,
                                        ResUtil.getString(R.string.please_network))));
                                Timber.d("onLocalASRFail");
                            }
                        } else {
                            resultHandled = true;
                            String attr = JsonUtil.parseJson(tmp).getString("text");
                            ToastUtil.showText(attr);

                            if (netStatus) {
                                onAsrResult(AsrResult.ofLocal(localResults));
                            } else {
                                onAsrResult(AsrResult.ofOnline(attr));
                            }
                            Timber.d("onLocalASRSuccess");
                            break;
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (JSONException e) {
            // Missing or mistyped JSON fields land here, and the device is sent back to wake-up.
            Timber.e(e,"exception when get content %s", jsonObject);
            CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
        }
    }

    @Override
    public void onError(int requestType, String resultContent) {
        Timber.d("onError : %s", resultContent);
        try {
            // errorCode is compared as text. -61001 disables wake-up and shows a
            // microphone-occupied status. Because && binds before ||, -91900 and -91008 are always
            // ignored, while -91002 is ignored only when offline.
            JSONObject resultJson = JsonUtil.parseJson(resultContent);
            String errorCode = resultJson.getString("errorCode");
            if ("-61001".equals(errorCode)) {
                CommandDispatcher.setWakeUpEnabled(false);
                StatusManager.getInstance().execute(StatusType.MUSIC_TTS_EXCEPTION,
                        ResUtil.getString(R.string.micphone_occupied), true);
                return;
            } else if (!SACNetwork.isNetWorkConnectted() && "-91002".equals(errorCode)
                    || "-91900".equals(errorCode) || "-91008".equals(errorCode)) {
                return;
            }
            // A non-numeric errorCode throws here, and the catch sends the device back to wake-up.
            AsrError error = new AsrError(Integer.parseInt(errorCode), resultJson.getString("errorMsg"));
            // Errors in a wake-up session go to resultListener, and errors in a recognition
            // session become an error final result. In idle mode (-1) the error is dropped.
            if (recognizeMode == 1) {
                if (resultListener != null)
                    resultListener.onRecognized(error);
            } else if (recognizeMode == 0) {
                Timber.e("onFixEnd error=%s", error.toString());
                // Option 1012 is read as the session id, for logging only.
                String sessionID = (String) speechUnderstander
                        .getOption(1012);
                Timber.e("onFixEnd error sessiontID = %s", sessionID);
                onFinalResult(AsrResult.ofError(error));
            }
        } catch (Exception e) {
            Timber.d(e, "exception when call onError");
            CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
        }
    }
    // 处理结果回调-完

    public void insertVocab() {
        // The local artists and song names of the last load. Completion is signalled by the
        // grammar-done event (1130).
        HashMap vocabIds = LocalMusicHelper.getInstance().getVocab();
        // 加载词表前先取消之前的识别
        stopRecognition();
        // The grammar is built for the "ssb" session type from the vocabulary map. The
        // stopRecognition call above also sets waitForCancel, and in a recognition session it
        // emits a null final result.
        speechUnderstander.insertVocab(vocabIds, "ssb");
    }

    @Override
    public void initialize2() {
        // inited is set before the engine is built, so a failing constructor still blocks a retry.
        if (inited) {
            throw new IllegalArgumentException("WakeUpAndASR has been inited !");
        }
        inited = true;
        speechUnderstander = new SpeechUnderstander(ResUtil.getContext(), AppConfig.appKey,
                AppConfig.appSecret);
        speechUnderstander.setOption(1001, 0);
        // Option 3150 starts at -6.0. setSaveWakeUpRecord switches it between -10.0 and -6.0.
        speechUnderstander.setOption(3150, -6.0f);
        speechUnderstander.setOption(1001, 0);
        speechUnderstander.setOption(1008, "song");
        speechUnderstander.setOption(1021, "musicDefault");
        speechUnderstander.setOption(5, true);
        // Option 6 receives the asset path of the offline NLU protocol file.
        speechUnderstander.setOption(6,
                ResUtil.getAssetsFilePath("nlu_offline_protocol.conf"));
        speechUnderstander.setOption(1061, true);
        speechUnderstander.setOption(1003, true);
        speechUnderstander.setOption(1010, 6000);
        speechUnderstander.setOption(1011, 500);
        speechUnderstander.setOption(1020, true);
        speechUnderstander.setOption(1054, true);
        NluAdapter.getDefault().initialize(ResUtil.getContext());
        // The parser used in onResult to turn net_nlu JSON into an NLU object.
        nluParser = new NluParser.Builder().build();
    }

    @Override
    public void prepare() {
        // Must follow initialize2, because it dereferences speechUnderstander. It throws on a
        // second call.
        if (listenerInited) {
            throw new IllegalArgumentException("WakeUpUtil has been inited !");
        }
        listenerInited = true;
        // The listener is set before init, so events raised during init, such as 1129, reach
        // onEvent.
        speechUnderstander.setListener(this);
        speechUnderstander.init("");
        speechUnderstander.setAudioSource(AudioSessionManager.getAudioSource());
        // isLocalMusicCommand reads this array, so local results must not arrive before prepare.
        localMusicSearchCmds = ResUtil.getStringArray(R.array.local_music_search_cmd);
    }

    @Override
    public boolean isReady() {
        return wakeUpReady && loadGrammarDone;
    }

    /**
     * 唤醒和识别Listener
     */

    @Override
    public void onBegin() {
        // listeners comes from AsrListenerHub. The methods below forward each callback to every
        // registered listener in turn.
        for (AsrListener listener : listeners) {
            listener.onBegin();
        }
    }

    @Override
    public void onAsrResult(AsrResult result) {
        // Set before dispatch, so the 1107 fallback is skipped even if a listener throws.
        resultReported = true;
        for (AsrListener listener : listeners) {
            listener.onAsrResult(result);
        }
    }

    @Override
    public void onFinalResult(AsrResult result) {
        resultReported = true;
        for (AsrListener listener : listeners) {
            listener.onFinalResult(result);
        }
    }

    @Override
    public void onVolume(int volume) {
        for (AsrListener listener : listeners) {
            listener.onVolume(volume);
        }
    }

    @Override
    public void onEnd() {
        for (AsrListener listener : listeners) {
            listener.onEnd();
        }
    }

    @Override
    public void onStop() {
        for (AsrListener listener : listeners) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Stops, releases and detaches the engine, so no further events reach this object.
        if (speechUnderstander != null) {
            speechUnderstander.stop();
            speechUnderstander.release(1401, "");
            speechUnderstander.setListener(null);
            speechUnderstander = null;
        }
        setWakeupListener(null);
        clearListeners();
        if (wakeUpRecordExecutor != null)
            wakeUpRecordExecutor.shutdown();
        if (onlineRecordExecutor != null)
            onlineRecordExecutor.shutdown();
        // A later getInstance builds a new object with inited false, which has to be set up again.
        instance = null;
    }

    /**
     * Trims the action and compares it exactly with each configured command. Null gives false.
     */
    private boolean isLocalMusicCommand(String action) {
        if (action != null) {
            action = action.trim();
            for (int i = 0; i < localMusicSearchCmds.length; i++) {
                if (action.equals(localMusicSearchCmds[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Read by the online result path to decide between plain text and NLU parsing.
     */
    public boolean isDirectResultMode() {
        return directResultMode;
    }

    public void setDirectResultMode(boolean directResultMode) {
        this.directResultMode = directResultMode;
    }

    /**
     * Example: if recording started at 10000 ms, a check at 16001 ms returns true and a check at
     * 16000 ms returns false.
     */
    private boolean isRecognizeTimeout() {
        if (System.currentTimeMillis() - lastRecordingStartTime > 6 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Options 1054 and 1063 are switched together. Before initialize2 the call does nothing.
     */
    public void setNluEnabled(boolean enabled) {
        if (speechUnderstander != null) {
            speechUnderstander.setOption(1054, enabled);
            speechUnderstander.setOption(1063, enabled);
        }
    }

    /**
     * Appends one line per wake-up result to result.txt: record name, score and confidence,
     * separated by double tabs. For example, a score of -4.5 writes name, -4.5 and false.
     */
    class WakeUpResultWriter implements Runnable {

        private String recordName;
        private float score;
        private boolean confident;

        public WakeUpResultWriter(String fileName, float score) {
            recordName = fileName;
            this.score = score;
            // True only above -3. The restart below uses score < -3, so at exactly -3 the result
            // is neither confident nor restarted.
            confident = score > -3;
        }

        @Override
        public void run() {
            File folder = new File(wakeUpRecordDir);
            folder.mkdirs();
            File file = new File(wakeUpRecordDir + "result.txt");
            FileOutputStream outputStream = null;
            OutputStreamWriter writer = null;
            try {
                file.createNewFile();
                outputStream = new FileOutputStream(wakeUpRecordDir + "result.txt", true);
                writer = new OutputStreamWriter(outputStream, "UTF-8");
                String text = recordName + "\t\t" + score + "\t\t" + confident + "\n";
                writer.write(text);
                writer.flush();
                // In record mode, low-score wake-ups stop the engine. This restarts wake-up
                // without waiting on asrCancelLock, then puts the wait back as it was so that a
                // pending cancel event still clears it.
                if (score < -3) {
                    // Locks are taken in the same order as startRecognition (instance, then
                    // asrCancelLock), and both monitors are reentrant for the nested call.
                    // Clearing the flag lets startRecognition skip its wait. Restoring it
                    // afterwards keeps a cancel that is still pending from being lost.
                    synchronized (WakeUpAndAsrUtil.this) {
                        synchronized (asrCancelLock) {
                            boolean pendingCancel = waitForCancel;
                            waitForCancel = false;
                            startRecognition("wakeup");
                            waitForCancel = pendingCancel;
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null)
                        outputStream.close();
                    if (writer != null)
                        writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends the recognition recording path and the recognized text, separated by double tabs, to
     * onlineAsrResult.txt under the ASR record directory.
     */
    class OnlineResultWriter implements Runnable {

        private String recordName;
        private String recognizedText;

        public OnlineResultWriter(String fileName, String recognizedText) {
            recordName = fileName;
            this.recognizedText = recognizedText;
        }

        @Override
        public void run() {
            File folder = new File(asrRecordDir);
            folder.mkdirs();
            File file = new File(asrRecordDir + "onlineAsrResult.txt");
            FileOutputStream outputStream = null;
            OutputStreamWriter writer = null;
            try {
                file.createNewFile();
                outputStream = new FileOutputStream(asrRecordDir + "onlineAsrResult.txt", true);
                writer = new OutputStreamWriter(outputStream, "UTF-8");
                String text = recordName + "\t\t" + recognizedText + "\n";
                writer.write(text);
                writer.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null)
                        outputStream.close();
                    if (writer != null)
                        writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Enabling creates a single-thread executor if none exists. Disabling shuts it down, so queued
     * writes still run, and then drops it.
     */
    public void setSaveAsrRecord(boolean saveAsrRecord) {
        this.saveAsrRecord = saveAsrRecord;
        if (this.saveAsrRecord) {
            if (onlineRecordExecutor == null)
                onlineRecordExecutor = Executors.newSingleThreadExecutor();
        } else {
            if (onlineRecordExecutor != null) {
                onlineRecordExecutor.shutdown();
            }
            onlineRecordExecutor = null;
        }
    }

    /**
     * Dereferences speechUnderstander, so it must run after initialize2. Recording lowers option
     * 3150 to -10.0. Turning recording off restores -6.0 and shuts down the writer executor.
     */
    public void setSaveWakeUpRecord(boolean saveWakeUpRecord) {
        this.saveWakeUpRecord = saveWakeUpRecord;
        if (this.saveWakeUpRecord) {
            speechUnderstander.setOption(3150, -10.0f);
            if (wakeUpRecordExecutor == null)
                wakeUpRecordExecutor = Executors.newSingleThreadExecutor();
        } else {
            speechUnderstander.setOption(3150, -6.0f);
            if (wakeUpRecordExecutor != null) {
                wakeUpRecordExecutor.shutdown();
            }
            wakeUpRecordExecutor = null;
        }
    }

}
