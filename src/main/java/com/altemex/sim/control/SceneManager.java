/*
 * Keeps one scene object per SceneType and sends commands to whichever scene is current.
 * getInstance builds a single instance lazily. That instance registers with EventHub for destroy
 * events and creates one ImCallbackAdapter. start then connects that adapter to the wake-up,
 * recognizer, NLU and voice managers, fills the scene map and selects NET. dispatchCommand relies
 * on start having run first. onDestroy empties the map and drops the singleton, so the next
 * getInstance builds a fresh manager.
 */
package com.altemex.sim.control;

import com.altemex.sim.event.EventHub;
import com.altemex.sim.asr.control.WakeUpAndAsrUtil;
import com.altemex.sim.asr.music.BelletoRecognizer;
import com.altemex.sim.bridge.ImCallbackAdapter;
import com.altemex.sim.im.IMListener;
import com.altemex.sim.nlu.NluDispatcher;
import com.altemex.sim.player.VoiceAsrManager;
import com.altemex.sim.receiver.MediaChangedBroadcastHelper;
import com.altemex.sim.scene.AlertScene;
import com.altemex.sim.scene.ChatScene;
import com.altemex.sim.scene.CommonScene;
import com.altemex.sim.scene.ConfirmScene;
import com.altemex.sim.scene.HccScene;
import com.altemex.sim.scene.JoyScene;
import com.altemex.sim.scene.MusicScene;
import com.altemex.sim.scene.NetScene;
import com.altemex.sim.scene.NotifyScene;
import com.altemex.sim.scene.Scene;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.scene.UnknownScene;

import java.util.HashMap;

public class SceneManager implements EventHub.DestroyListener {

    /**
     * Filled once by registerScenes, with one entry for each constant listed there, and emptied by
     * onDestroy.
     */
    private HashMap<SceneType, Scene> scenes = new HashMap<>();
    /**
     * Null until start reaches switchScene(NET), so calling dispatchCommand before then throws
     * NullPointerException.
     */
    private Scene currentScene;
    /**
     * One adapter serves as the callback for every source wired in registerListeners, and
     * addIMListener gives it the IM listener.
     */
    private ImCallbackAdapter listenerHub;

    private SceneManager() {
        EventHub.getInstance().addDestroyListener(this);
        listenerHub = new ImCallbackAdapter();
    }

    public void start() {
        registerListeners();
        registerScenes();
        // This must follow registerScenes, because with an empty map the lookup returns null and
        // currentScene stays unset.
        switchScene(SceneType.NET);
    }

    private void registerScenes() {
        scenes.put(SceneType.COMMON, new CommonScene());
        scenes.put(SceneType.MUSIC, new MusicScene());
        scenes.put(SceneType.CHAT, new ChatScene());
        scenes.put(SceneType.UNKNOWN, new UnknownScene());
        scenes.put(SceneType.NOTIFY, new NotifyScene());
        scenes.put(SceneType.NET, new NetScene());
        scenes.put(SceneType.JOY, new JoyScene());
        scenes.put(SceneType.ALERT, new AlertScene());
        scenes.put(SceneType.HCC, new HccScene());
        scenes.put(SceneType.CONFIRM, new ConfirmScene());
    }

    private void registerListeners() {
        new MediaChangedBroadcastHelper();
        WakeUpAndAsrUtil.getInstance().addListener(listenerHub);
        WakeUpAndAsrUtil.getInstance().setWakeUpCallback(listenerHub);
        BelletoRecognizer.getInstance().addListener(listenerHub);
        NluDispatcher.getInstance().addListener(listenerHub);
        VoiceAsrManager.getInstance().setSecondCallback(listenerHub);
    }

    /**
     * volatile lets double-checked locking publish a fully built instance to other threads.
     */
    private static volatile SceneManager instance;

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each building one.
     */
    public static SceneManager getInstance() {
        if (instance == null) {
            synchronized (SceneManager.class) {
                if (instance == null) {
                    instance = new SceneManager();
                }
            }
        }
        return instance;
    }

    /**
     * A type missing from the map, or the scene already current, leaves currentScene unchanged, so
     * switchScene(MUSIC) while MUSIC is active does nothing.
     */
    public void switchScene(SceneType type) {
        Scene scene = scenes.get(type);
        if (scene != null && scene != currentScene) {
            currentScene = scene;
        }
    }

    /**
     * The varargs array reaches the current scene unchanged.
     */
    public void dispatchCommand(Object... cmdInfo) {
        currentScene.execute(cmdInfo);
    }

    public void addIMListener(IMListener listener) {
        listenerHub.setImListener(listener);
    }

    @Override
    public void onDestroy() {
        scenes.clear();
        // After this the next getInstance call builds a new manager, which needs start again
        // before dispatchCommand can be used.
        instance = null;
    }
}
