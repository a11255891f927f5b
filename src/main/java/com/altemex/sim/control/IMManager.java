package com.altemex.sim.control;

import com.altemex.sim.asr.control.WakeUpAndAsrUtil;
import com.altemex.sim.asr.music.BelletoRecognizer;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.executor.UIHandlerUtil;
import com.altemex.sim.im.IMListener;
import com.altemex.sim.im.SACNetwork;
import com.altemex.sim.nlu.NluDispatcher;
import com.altemex.sim.player.VoiceAsrManager;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.sound.SoundEffectPlayer;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.util.Logger2;
import com.altemex.sim.util.SleepUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the voice parts in order, then reports the end of init to the IM listeners and enters
 * wake-up. CmdManager drops every command until this manager is ready.
 */
public class IMManager {

    private static final String TAG = "IMManager";
    private static IMManager instance;

    private final List<IMListener> listeners = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private volatile boolean ready;
    /** OPT_WAIT_NET_CONNECT_TIME: how long init waits for the network, in ms; 0 does not wait. */
    private long waitNetTime;
    /** OPT_INIT_WITH_TTS: the end of init is spoken before wake-up. */
    private boolean initWithTts;

    private IMManager() {
    }

    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    /**
     * Runs once until {@link #release()}; later calls return at once. It blocks the calling
     * thread until the wake-up engine and its grammar are ready.
     */
    public void init() {
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        SoundEffectPlayer soundEffectPlayer = SoundEffectPlayer.getInstance();
        soundEffectPlayer.init();
        soundEffectPlayer.load();
        VoiceAsrManager voiceAsrManager = VoiceAsrManager.getInstance();
        voiceAsrManager.init();
        voiceAsrManager.start();
        final WakeUpAndAsrUtil wakeUpAndAsrUtil = WakeUpAndAsrUtil.getInstance();
        wakeUpAndAsrUtil.initialize2();
        wakeUpAndAsrUtil.prepare();
        NluDispatcher.getInstance().load();
        // BelletoManager hands its results to a Handler, so it is built on the main looper.
        UIHandlerUtil.getInstance().post(new Runnable() {
            @Override
            public void run() {
                BelletoRecognizer.getInstance().load();
            }
        });
        while (!wakeUpAndAsrUtil.isReady()) {
            SleepUtil.sleep(100);
        }
        if (waitNetTime > 0) {
            SACNetwork.waitNetWorkConnected(waitNetTime);
        }
        ready = true;
        Logger2.info(TAG, "init end");
        for (IMListener listener : listeners) {
            listener.onIMInitEnd();
        }
        // Offline, or with init-with-TTS, the network state is spoken first (NET scene, then
        // wake-up).
        boolean connected = SACNetwork.isNetWorkConnectted();
        if (!connected || initWithTts) {
            SceneManager.getInstance().dispatchCommand(ResUtil.getString(connected
                    ? R.string.net_connect_success : R.string.net_connect_fail));
        } else {
            CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
        }
    }

    public void addListener(IMListener listener) {
        listeners.add(listener);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isInitialized() {
        return ready;
    }

    public void setWakeUpTimeout(long waitNetTime) {
        this.waitNetTime = waitNetTime;
    }

    public void setSessionEnabled(boolean initWithTts) {
        this.initWithTts = initWithTts;
    }

    /**
     * Stops recognition, speech and song recognition and clears the ready flag and the listeners,
     * so the next {@link #init()} starts the parts again and reports to the listeners set then.
     */
    public synchronized void release() {
        ready = false;
        listeners.clear();
        if (!initialized) {
            return;
        }
        initialized = false;
        // The current status is interrupted first, so a listening status does not take the stop
        // as a failed recognition and speak an error after the release.
        StatusManager.getInstance().interrupt();
        WakeUpAndAsrUtil.getInstance().stopRecognition();
        VoiceAsrManager.getInstance().stop();
        // Queued behind the load posted by init.
        UIHandlerUtil.getInstance().post(new Runnable() {
            @Override
            public void run() {
                BelletoRecognizer.getInstance().stopRecognizing();
            }
        });
    }
}
