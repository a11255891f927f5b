/*
 * Runs one song-recognition session at a time. startRecognizing starts a recording thread whose
 * chunks go to the Belleto manager. BelletoResultForwarder turns the manager's callbacks into
 * onAsrResult and onFinalResult calls, which fan out to every registered listener. A session winds
 * down by a chain: the manager's end callback stops the recorder, and the recorder's end callback
 * calls stopRecognize. The singleton registers for destroy events so its listeners are cleared
 * then.
 */
package com.altemex.sim.asr.music;

import android.content.Context;

import com.belleto.sdk.BelletoConfig;
import com.belleto.sdk.BelletoListener;
import com.belleto.sdk.BelletoManager;
import com.altemex.sim.asr.AsrListener;
import com.altemex.sim.asr.AsrListenerHub;
import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.control.Loadable;
import com.altemex.sim.event.EventHub;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.ToastUtil;

/**
 * Records audio, streams it to BelletoManager and passes results to registered listeners. load()
 * must run before startRecognizing or stopRecognizing, because manager is null until then.
 */
public class BelletoRecognizer extends AsrListenerHub implements EventHub.DestroyListener, AsrListener, Loadable {
    /**
     * Volatile so that double-checked locking publishes a fully built instance.
     */
    private static volatile BelletoRecognizer instance;

    public static BelletoRecognizer getInstance() {
        if (instance == null) {
            synchronized (BelletoRecognizer.class) {
                if (instance == null) {
                    instance = new BelletoRecognizer();
                }
            }
        }

        return instance;
    }

    private BelletoRecognizer() {
        EventHub.getInstance().register(this);
    }

    /**
     * Field initializers run before the constructor body, so config, with its forwarder bound to
     * this instance, exists before registration.
     */
    private final BelletoConfig config = createConfig(new BelletoResultForwarder(this), ResUtil.getContext());
    /**
     * Package-visible so the forwarder can cancel the manager and stop the recorder.
     */
    BelletoManager manager;
    AudioRecordThread recorder;

    public void startRecognizing() {
        // 未释放上一个，自动停止
        if (recorder != null) {
            recorder.stopRecording();
            recorder = null;
        }

        // A limit of 15 * 1024 gives 245760 bytes before the thread stops itself.
        recorder = new AudioRecordThread(new RecorderCallback(), 15 * 1024L);
        recorder.start();

        // Recording has already started here. A false return (no network) is shown, ends the
        // recording and is reported as a final result with no song.
        if (!manager.startRecognize()) {
            ToastUtil.showText("无网络,无法识别");
            onFinalResult(AsrResult.ofBelleto(MusicResult2.EMPTY_LIST));
            recorder.stopRecording();
        }
    }

    public void stopRecognizing() {
        // Cancels before stopping the recorder, so the recorder's later onEnd calls stopRecognize
        // after the cancel.
        manager.cancel();
        if (recorder != null) {
            recorder.stopRecording();
        }
    }

    private BelletoConfig createConfig(BelletoListener listener, Context context) {
        BelletoConfig config = new BelletoConfig();
        config.appkey = "YOUR_BELLETO_APP_KEY";
        config.appSecret = "YOUR_BELLETO_APP_SECRET";
        config.listener = listener;
        config.context = context;
        return config;
    }

    @Override
    public void onAsrResult(AsrResult result) {
        for (AsrListener listener : getListeners()) {
            listener.onAsrResult(result);
        }
    }

    @Override
    public void onFinalResult(AsrResult result) {
        for (AsrListener listener : getListeners()) {
            listener.onFinalResult(result);
        }
    }

    @Override
    public void onBegin() {
        for (AsrListener listener : getListeners()) {
            listener.onBegin();
        }
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onVolume(int volume) {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void load() {
        manager = new BelletoManager(config);
    }

    @Override
    public void unload() {

    }

    @Override
    public boolean isLoaded() {
        // Returns true whether or not load has run.
        return true;
    }

    @Override
    public void onDestroy() {
        clearListeners();
    }

    /**
     * Bridges the recording thread to the manager; its methods run on that thread, not the
     * caller's.
     */
    private final class RecorderCallback implements AudioCallback {

        @Override
        public void onAudioData(byte[] data) {
            // Each chunk goes straight to doRecognize as it is read.
            manager.doRecognize(data);
        }

        @Override
        public void onError(int code, String msg) {

        }

        /**
         * Called after every recording ends, by limit, stop or init failure, so stopRecognize
         * follows each session.
         */
        @Override
        public void onEnd() {
            manager.stopRecognize();
        }
    }
}
